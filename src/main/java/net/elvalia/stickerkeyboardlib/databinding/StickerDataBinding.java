/*
 * Declares the public views of a card for a sticker collection that is not yet downloaded: three
 * preview images and a download container. It also holds the CollectionNotDownloadedItem that
 * supplies them. A subclass implements setStickerData and fills the views.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.stickerlibdata.CollectionNotDownloadedItem;

public abstract class StickerDataBinding extends ViewDataBinding {

    /**
     * Holds the item most recently passed to setStickerData. getStickerData returns it.
     */
    protected CollectionNotDownloadedItem stickerData;
    public final AppCompatImageView firstStickerImage;
    public final AppCompatImageView thirdStickerImage;
    public final AppCompatImageView secondStickerImage;
    /**
     * Public container view. In the concrete binding it is the view with the layoutDownload id,
     * not the layout root.
     */
    public final LinearLayout rootLayout;

    /**
     * Takes the first, third and second images in that order, matching the field declarations
     * rather than numeric order.
     */
    protected StickerDataBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView firstStickerImage, AppCompatImageView thirdStickerImage, AppCompatImageView secondStickerImage, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstStickerImage = firstStickerImage;
        this.thirdStickerImage = thirdStickerImage;
        this.secondStickerImage = secondStickerImage;
        this.rootLayout = rootLayout;
    }

    public CollectionNotDownloadedItem getStickerData() {
        return stickerData;
    }

    public abstract void setStickerData(CollectionNotDownloadedItem item);

}
