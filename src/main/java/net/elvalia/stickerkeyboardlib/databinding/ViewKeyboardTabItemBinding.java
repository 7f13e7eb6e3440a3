/*
 * Base type for the category tab binding. It holds the category tab item that the getter returns
 * and leaves setCategoryTabItem to the subclass, which stores the item and schedules the update of
 * the icon and the badge.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.tabs.StickerKeyboardTabItem;

/**
 * Binding of a category tab (view_keyboard_tab_item): the category icon and its new badge.
 */
public abstract class ViewKeyboardTabItemBinding extends ViewDataBinding {

    protected StickerKeyboardTabItem.StickerKeyboardCategoryTabItem categoryTabItem;

    protected ViewKeyboardTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public StickerKeyboardTabItem.StickerKeyboardCategoryTabItem getCategoryTabItem() {
        return categoryTabItem;
    }

    public abstract void setCategoryTabItem(StickerKeyboardTabItem.StickerKeyboardCategoryTabItem categoryTabItem);
}
