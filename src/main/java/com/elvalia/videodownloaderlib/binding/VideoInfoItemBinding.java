/*
 * Declares the abstract binding for a video-info list item with a title and a subtitle text view
 * and the VideoInfoItemViewState last set on it. Subclasses receive both views in their
 * constructor and implement the setter.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.videoinfo.VideoInfoItemViewState;

public abstract class VideoInfoItemBinding extends ViewDataBinding {    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Null until the setter runs. The getter returns it unchanged.
     */
    protected VideoInfoItemViewState videoInfoItem;

    protected VideoInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView title
            , TextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Implementations store the item and request a rebind. Null is permitted.
     */
    public abstract void setVideoInfoItem(@Nullable VideoInfoItemViewState videoInfoItem);

    public VideoInfoItemViewState getVideoInfoItem() {
        return videoInfoItem;
    }
}
