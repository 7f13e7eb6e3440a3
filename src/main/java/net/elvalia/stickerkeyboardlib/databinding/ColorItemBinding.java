/*
 * Declares the public shape of the header-row binding: the displayed CollectionHeader and two
 * views that callers may reach directly. The concrete subclass decides how setItem stores the
 * header and refreshes the views.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader;

/**
 * Binding for a CollectionHeader. premiumImage and newBadge are public; the name text stays
 * private to the implementation.
 */
public abstract class ColorItemBinding extends ViewDataBinding {

    /**
     * Holds the header most recently given to setItem. It is read back by getItem and by the
     * subclass when views are refreshed.
     */
    protected CollectionHeader item;
    public final AppCompatImageView premiumImage;
    public final View newBadge;

    protected ColorItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView premiumImage, View newBadge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.premiumImage = premiumImage;
        this.newBadge = newBadge;
    }

    public CollectionHeader getItem() {
        return item;
    }

    /**
     * Implementations must store the header in item and arrange for the views to be refreshed.
     */
    public abstract void setItem(CollectionHeader item);

}
