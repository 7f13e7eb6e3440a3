package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.stickerlibdata.CollectionNotDownloadedItem;

/**
 * Binding for a CollectionNotDownloadedItem. Its container is a LinearLayout, and it offers a
 * getter for the bound data.
 */
public abstract class StickerDataBinding extends ViewDataBinding {

    protected CollectionNotDownloadedItem stickerData;
    public final AppCompatImageView iconImage;
    public final AppCompatImageView downloadImage;
    public final AppCompatImageView lockImage;
    public final LinearLayout rootLayout;

    protected StickerDataBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView iconImage, AppCompatImageView downloadImage, AppCompatImageView lockImage, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.downloadImage = downloadImage;
        this.lockImage = lockImage;
        this.rootLayout = rootLayout;
    }

    /**
     * Returns null until setStickerData has been called.
     */
    public CollectionNotDownloadedItem getStickerData() {
        return stickerData;
    }

    public abstract void setStickerData(CollectionNotDownloadedItem item);

}
