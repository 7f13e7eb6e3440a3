package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader;

/**
 * Binding for a CollectionHeader. colorImage and selectedView are public; the name text stays
 * private to the implementation.
 */
public abstract class ColorItemBinding extends ViewDataBinding {

    protected CollectionHeader item;
    public final AppCompatImageView colorImage;
    public final View selectedView;

    protected ColorItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView colorImage, View selectedView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorImage = colorImage;
        this.selectedView = selectedView;
    }

    public CollectionHeader getItem() {
        return item;
    }

    public abstract void setItem(CollectionHeader item);

}
