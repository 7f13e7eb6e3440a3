/*
 * Shows a collection that is being downloaded: a localized name, three preview images, a "more"
 * text, a progress bar and a percent label. setItem, and setVariable with BR.item, store the item,
 * set dirty bit 0x1, notify listeners and request a rebind. invalidateAll sets bit 0x2.
 * executeBindings takes a snapshot of the flags, clears them, and when either bit is set reads all
 * eight values from the item and applies them. Every value comes from the same item snapshot, so
 * the bar and the percent label stay consistent for one pass.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.elvalia.marketlibrary.ui.imageloader.ImageLoaderKt;
import net.elvalia.stickerkeyboardlib.BR;
import net.elvalia.stickerkeyboardlib.R;
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem;

public class StickerItemBindingImpl extends StickerItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the container needs an id. Slots 0 to 7 are tagged views, which gives 9 slots in
        // total.
        sViewsWithIds.put(R.id.layoutDownload, 8);
    }

    private final LinearLayout mboundView0;
    private final AppCompatTextView nameText;
    private final AppCompatTextView moreText;
    private final ProgressBar progressBar;
    private final AppCompatTextView percentText;

    private long mDirtyFlags = -1L;

    public StickerItemBindingImpl(final DataBindingComponent _bindingComponent, View _root) {
        // Slots: root 0, name 1, images 2 to 4, more text 5, progress bar 6, percent text 7,
        // container 8.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
    }

    private StickerItemBindingImpl(final DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Image casts follow the slot numbers (first 2, third 4, second 3). The container comes
        // from slot 8.
        super(_bindingComponent, _root, 0
                , (androidx.appcompat.widget.AppCompatImageView) _bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) _bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) _bindings[3]
                , (android.widget.RelativeLayout) _bindings[8]
        );
        this.firstStickerImage.setTag(null);
        this.thirdStickerImage.setTag(null);
        this.secondStickerImage.setTag(null);
        // The LinearLayout root is private. The public rootLayout refers to the slot 8
        // RelativeLayout.
        this.mboundView0 = (android.widget.LinearLayout) _bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (androidx.appcompat.widget.AppCompatTextView) _bindings[1];
        this.nameText.setTag(null);
        this.moreText = (androidx.appcompat.widget.AppCompatTextView) _bindings[5];
        this.moreText.setTag(null);
        this.progressBar = (android.widget.ProgressBar) _bindings[6];
        this.progressBar.setTag(null);
        this.percentText = (androidx.appcompat.widget.AppCompatTextView) _bindings[7];
        this.percentText.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((CollectionDownloadingItem) variable);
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
            // The full-refresh bit replaces any pending item bit.
            mDirtyFlags = 2L;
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
    public void setItem(CollectionDownloadingItem Item) {
        this.item = Item;
        synchronized (this) {
            // Set before the rebind request, so the scheduled pass always reads this item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear share one locked step, so an update arriving mid-pass sets a
        // new bit instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CollectionDownloadingItem item = this.item;

        String itemSecondStickerUrl = null;
        int percent = 0;
        String itemFirstStickerUrl = null;
        int itemVisibility = 0;
        String itemMoreText = null;
        String itemLocalizedName = null;
        String itemThirdStickerUrl = null;
        String itemPercentText = null;

        // The 0x3 mask means both invalidateAll and setItem lead to a full read. For example,
        // flags of 0x1 after a setItem still refresh every view.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, every string stays null, visibility stays 0 (View.VISIBLE) and
                // progress stays 0.
                if (item != null) {
                    // read item.secondStickerUrl
                    itemSecondStickerUrl = item.getSecondStickerUrl();
                    // read item.firstStickerUrl
                    itemFirstStickerUrl = item.getFirstStickerUrl();
                    // read item.getMoreText(getRoot().getContext())
                    itemMoreText = item.getMoreText(getRoot().getContext());
                    // read item.visibility
                    itemVisibility = item.getVisibility();
                    // read item.percent
                    percent = item.getPercent();
                    // read item.getLocalizedName(getRoot().getContext())
                    itemLocalizedName = item.getLocalizedName(getRoot().getContext());
                    // read item.thirdStickerUrl
                    itemThirdStickerUrl = item.getThirdStickerUrl();
                    // read item.percentText
                    itemPercentText = item.getPercentText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // firstStickerImage gets the first URL, thirdStickerImage the third and
                // secondStickerImage the second.
                ImageLoaderKt.loadImage(this.firstStickerImage, itemFirstStickerUrl);
                ImageLoaderKt.loadImage(this.thirdStickerImage, itemThirdStickerUrl);
                ImageLoaderKt.loadImage(this.secondStickerImage, itemSecondStickerUrl);
                TextViewBindingAdapter.setText(this.nameText, itemLocalizedName);
                // The visibility read from the item applies to the name text only.
                this.nameText.setVisibility(itemVisibility);
                TextViewBindingAdapter.setText(this.moreText, itemMoreText);
                // ProgressBar clamps this value to its own range, which is not changed here.
                this.progressBar.setProgress(percent);
                // The label text comes from the item rather than being built from percent, so the
                // two can only match as far as the item keeps them in step.
                TextViewBindingAdapter.setText(this.percentText, itemPercentText);
        }
    }

}
