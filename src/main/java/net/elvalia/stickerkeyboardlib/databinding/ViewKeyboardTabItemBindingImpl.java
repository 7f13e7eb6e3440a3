/*
 * Binds view_keyboard_tab_item to a category tab item over three slots: the root in slot 0, the
 * icon ImageView in slot 1, and the badge in slot 2, which is found through its id. Setting the
 * item marks bit 0x1 dirty and invalidateAll marks bit 0x2, and both request a rebind.
 * executeBindings takes and clears the flags under the lock. If either bit was set and the item is
 * non-null, it loads the category icon and sets the badge's visibility from the item.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import net.elvalia.stickerkeyboardlib.BR;
import net.elvalia.stickerkeyboardlib.R;
import net.elvalia.stickerkeyboardlib.ui.keyboard.tabs.StickerKeyboardTabItem;
import net.elvalia.stickerkeyboardlib.util.binding.ImageBinding;

/**
 * view_keyboard_tab_item: the icon (binding_1) shows the category icon and the badge (id
 * viewNewBadge, slot 2) shows while the category has a new collection.
 */
public class ViewKeyboardTabItemBindingImpl extends ViewKeyboardTabItemBinding {

    /**
     * Maps view ids to slots, so mapBindings places the view with id viewNewBadge in slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.viewNewBadge, 2);
    }

    private final ImageView iconImage;
    private final View newBadge;

    private long mDirtyFlags = -1L;

    public ViewKeyboardTabItemBindingImpl(final DataBindingComponent _bindingComponent, View _root) {
        // Three slots: the root, the icon and the badge.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
    }

    private ViewKeyboardTabItemBindingImpl(final DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0);
        ((View) _bindings[0]).setTag(null);
        this.iconImage = (ImageView) _bindings[1];
        this.iconImage.setTag(null);
        this.newBadge = (View) _bindings[2];

        setRootTag(_root);
        // The first binding pass runs with no item set yet, so it only clears the flags.
        invalidateAll();
    }

    @Override
    public void setCategoryTabItem(StickerKeyboardTabItem.StickerKeyboardCategoryTabItem categoryTabItem) {
        this.categoryTabItem = categoryTabItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryTabItem);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.categoryTabItem == variableId) {
            setCategoryTabItem((StickerKeyboardTabItem.StickerKeyboardCategoryTabItem) variable);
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
            // The flags are cleared under the same lock that setters take, so an item set during
            // binding gets its own rebind.
            mDirtyFlags = 0;
        }
        StickerKeyboardTabItem.StickerKeyboardCategoryTabItem item = this.categoryTabItem;
        // With a null item, both the icon and the badge keep their current state.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            ImageBinding.loadCategoryIcon(this.iconImage, item.getStickerCategory());
            // The item's visibility value goes straight to setVisibility, so it must be one of
            // View's visibility constants.
            this.newBadge.setVisibility(item.getVisibility());
        }
    }
}
