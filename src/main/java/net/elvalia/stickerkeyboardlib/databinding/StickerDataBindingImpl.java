/*
 * Shows a not-yet-downloaded sticker collection as a card: a localized name, three preview images
 * and a "more" count text. setStickerData, and setVariable with BR.stickerData, store the item,
 * set dirty bit 0x1, notify listeners and request a rebind. invalidateAll sets bit 0x2.
 * executeBindings takes a snapshot of the flags under the lock, clears them, reads every value
 * from the item when either bit is set, and then loads the three URLs and sets the texts and the
 * name's visibility.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.stickerlibdata.CollectionNotDownloadedItem;

import net.elvalia.marketlibrary.ui.imageloader.ImageLoaderKt;
import net.elvalia.stickerkeyboardlib.BR;
import net.elvalia.stickerkeyboardlib.R;

public class StickerDataBindingImpl extends StickerDataBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // layoutDownload takes slot 6 and is passed as the superclass rootLayout. Slot 0 is a
        // separate LinearLayout, kept as mboundView0.
        sViewsWithIds.put(R.id.layoutDownload, 6);
    }

    private final LinearLayout mboundView0;
    private final androidx.appcompat.widget.AppCompatTextView nameText;
    private final androidx.appcompat.widget.AppCompatTextView moreText;

    private long mDirtyFlags = -1L;

    public StickerDataBindingImpl(final DataBindingComponent _bindingComponent, View _root) {
        // Seven slots are used. Slots 0 to 5 are tagged views (root, name, three images, more
        // text) and slot 6 is the id-mapped container.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, sIncludes, sViewsWithIds));
    }

    private StickerDataBindingImpl(final DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Casts must follow the slot numbering: first image 2, third image 4, second image 3, and
        // container 6.
        super(_bindingComponent, _root, 0
                , (androidx.appcompat.widget.AppCompatImageView) _bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) _bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) _bindings[3]
                , (android.widget.LinearLayout) _bindings[6]
        );
        this.firstStickerImage.setTag(null);
        this.thirdStickerImage.setTag(null);
        this.secondStickerImage.setTag(null);
        // The slot 0 root is kept privately. The public rootLayout field refers to the slot 6
        // container instead.
        this.mboundView0 = (android.widget.LinearLayout) _bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (androidx.appcompat.widget.AppCompatTextView) _bindings[1];
        this.nameText.setTag(null);
        this.moreText = (androidx.appcompat.widget.AppCompatTextView) _bindings[5];
        this.moreText.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.stickerData is accepted. Any other id returns false.
        if (BR.stickerData == variableId) {
            setStickerData((CollectionNotDownloadedItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, so a pending item bit is folded into this full refresh.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setStickerData(CollectionNotDownloadedItem StickerData) {
        this.stickerData = StickerData;
        synchronized (this) {
            // Set before the rebind is requested, so the next executeBindings always sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stickerData);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken under the lock and the flags are cleared together, so a change
            // made during binding sets a new bit and forces another pass.
            mDirtyFlags = 0;
        }
        CollectionNotDownloadedItem item = this.stickerData;

        String itemLocalizedName = null;
        String itemSecondStickerUrl = null;
        String itemFirstStickerUrl = null;
        String itemThirdStickerUrl = null;
        String itemMoreCountText = null;
        int itemNameVisibility = 0;

        // Either bit in 0x3 triggers a full read. There is no separate path for a partial update.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, each URL and text stays null and the name visibility stays 0
                // (View.VISIBLE).
                if (item != null) {
                    // read item.getLocalizedName(getRoot().getContext())
                    itemLocalizedName = item.getLocalizedName(getRoot().getContext());
                    // read item.secondStickerUrl
                    itemSecondStickerUrl = item.getSecondStickerUrl();
                    // read item.firstStickerUrl
                    itemFirstStickerUrl = item.getFirstStickerUrl();
                    // read item.thirdStickerUrl
                    itemThirdStickerUrl = item.getThirdStickerUrl();
                    // read item.getMoreCountText(getRoot().getContext())
                    itemMoreCountText = item.getMoreCountText(getRoot().getContext());
                    // read item.nameVisibility
                    itemNameVisibility = item.getNameVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Same URL-to-view pairing as the downloading binding: first to firstStickerImage,
            // third to thirdStickerImage, second to secondStickerImage.
            ImageLoaderKt.loadImage(this.firstStickerImage, itemFirstStickerUrl);
            ImageLoaderKt.loadImage(this.thirdStickerImage, itemThirdStickerUrl);
            ImageLoaderKt.loadImage(this.secondStickerImage, itemSecondStickerUrl);
            TextViewBindingAdapter.setText(this.nameText, itemLocalizedName);
            // Visibility is applied after the text, so a hidden name still carries the current
            // item's text.
            this.nameText.setVisibility(itemNameVisibility);
            TextViewBindingAdapter.setText(this.moreText, itemMoreCountText);
        }
    }

}
