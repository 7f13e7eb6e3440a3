/*
 * Declares the public title text of a fetching-progress card, together with the
 * CollectionFetchingItem it shows. Unlike the other item bases, it has no getter or setter, so
 * subclasses receive the item through setVariable.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem;

public abstract class TextItemBinding extends ViewDataBinding {

    /**
     * Written only by the subclass's setVariable. It stays null until BR.item is set.
     */
    protected CollectionFetchingItem item;
    public final AppCompatTextView titleText;

    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

}
