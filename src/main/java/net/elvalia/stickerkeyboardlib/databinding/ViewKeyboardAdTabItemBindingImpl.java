/*
 * Binds the root ImageView of view_keyboard_ad_tab_item to an AdTabItem. Setting the item, either
 * directly or through setVariable, marks bit 0x1 dirty, and invalidateAll marks bit 0x2; both
 * request a rebind. executeBindings takes and clears the flags under the lock. If either bit was
 * set and the item is non-null, it loads the item's icon URL into the image.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import net.elvalia.stickerkeyboardlib.BR;
import net.elvalia.stickerkeyboardlib.ui.keyboard.tabs.StickerKeyboardTabItem;
import net.elvalia.stickerkeyboardlib.util.binding.ImageBinding;

/**
 * view_keyboard_ad_tab_item: the root image view (slot 0) loads the ad tab's icon URL.
 */
public class ViewKeyboardAdTabItemBindingImpl extends ViewKeyboardAdTabItemBinding {

    private final ImageView iconImage;

    /**
     * The flags start as -1 (every bit set), and the constructor's invalidateAll then replaces
     * them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ViewKeyboardAdTabItemBindingImpl(final DataBindingComponent _bindingComponent, View _root) {
        // One slot and no id table, so the root image is the only view mapped, in slot 0.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 1, null, null));
    }

    private ViewKeyboardAdTabItemBindingImpl(final DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0);
        this.iconImage = (ImageView) _bindings[0];
        this.iconImage.setTag(null);

        setRootTag(_root);
        // The first binding pass runs with no item set yet, so it loads nothing and only clears
        // the flags.
        invalidateAll();
    }

    @Override
    public void setAdTabItem(StickerKeyboardTabItem.AdTabItem adTabItem) {
        this.adTabItem = adTabItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adTabItem);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.adTabItem == variableId) {
            setAdTabItem((StickerKeyboardTabItem.AdTabItem) variable);
            return true;
        }
        // Any other variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never causes a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under one lock, so an item set during binding marks
            // fresh bits and gets its own rebind.
            mDirtyFlags = 0;
        }
        StickerKeyboardTabItem.AdTabItem item = this.adTabItem;
        // With a null item the icon is left as it was.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            ImageBinding.loadImageUrl(this.iconImage, item.getAdIconUrl());
        }
    }
}
