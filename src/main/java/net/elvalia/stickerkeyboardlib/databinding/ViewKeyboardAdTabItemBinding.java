/*
 * Base type for the ad tab binding. It holds the ad tab item that the getter returns and leaves
 * setAdTabItem to the subclass, which stores the item and schedules the icon load.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.tabs.StickerKeyboardTabItem;

/**
 * Binding of the ad tab's icon (view_keyboard_ad_tab_item).
 */
public abstract class ViewKeyboardAdTabItemBinding extends ViewDataBinding {

    protected StickerKeyboardTabItem.AdTabItem adTabItem;

    protected ViewKeyboardAdTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public StickerKeyboardTabItem.AdTabItem getAdTabItem() {
        return adTabItem;
    }

    public abstract void setAdTabItem(StickerKeyboardTabItem.AdTabItem adTabItem);
}
