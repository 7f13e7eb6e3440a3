package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem;

/**
 * Binding for a CollectionDownloadingItem. The item is null until setItem runs; the view fields
 * are final once constructed.
 */
public abstract class StickerItemBinding extends ViewDataBinding {

    protected CollectionDownloadingItem item;
    public final AppCompatImageView iconImage;
    public final AppCompatImageView downloadImage;
    public final AppCompatImageView lockImage;
    public final RelativeLayout rootLayout;

    protected StickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView iconImage, AppCompatImageView downloadImage, AppCompatImageView lockImage, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.downloadImage = downloadImage;
        this.lockImage = lockImage;
        this.rootLayout = rootLayout;
    }

    /**
     * Implementations store the item and schedule a rebind so the views pick up its values.
     */
    public CollectionDownloadingItem getItem() {
        return item;
    }

    public abstract void setItem(CollectionDownloadingItem item);

}
