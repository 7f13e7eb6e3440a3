/*
 * Base for bindings whose layout shows a CollectionFetchingItem. It stores the item and exposes it
 * through getItem, and subclasses decide in setItem whether a change refreshes any view.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem;

public abstract class ItemModelBinding extends ViewDataBinding {

    /**
     * Holds whatever setItem last stored. It stays null until a subclass assigns it.
     */
    protected CollectionFetchingItem item;

    protected ItemModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public CollectionFetchingItem getItem() {
        return item;
    }

    public abstract void setItem(CollectionFetchingItem Item);

}
