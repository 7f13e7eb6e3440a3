/*
 * Declares the public views of a card for a collection that is being downloaded: three preview
 * images and a download container. It also holds the CollectionDownloadingItem that supplies them.
 * A subclass implements setItem and refreshes the views.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem;

public abstract class StickerItemBinding extends ViewDataBinding {

    /**
     * Holds the item most recently passed to setItem. getItem returns it.
     */
    protected CollectionDownloadingItem item;
    public final AppCompatImageView firstStickerImage;
    public final AppCompatImageView thirdStickerImage;
    public final AppCompatImageView secondStickerImage;
    /**
     * Public container. In the concrete binding it is the RelativeLayout with the layoutDownload
     * id, while the root itself is a separate LinearLayout.
     */
    public final RelativeLayout rootLayout;

    /**
     * The parameter order is first, third, second image, then container. Callers must match it
     * because all three images share one type.
     */
    protected StickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView firstStickerImage, AppCompatImageView thirdStickerImage, AppCompatImageView secondStickerImage, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstStickerImage = firstStickerImage;
        this.thirdStickerImage = thirdStickerImage;
        this.secondStickerImage = secondStickerImage;
        this.rootLayout = rootLayout;
    }

    public CollectionDownloadingItem getItem() {
        return item;
    }

    public abstract void setItem(CollectionDownloadingItem item);

}
