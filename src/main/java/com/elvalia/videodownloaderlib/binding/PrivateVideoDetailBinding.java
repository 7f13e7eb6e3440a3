/*
 * Declares the abstract binding for a private-video detail row. It holds final references to the
 * row's five child views and the PrivateSavedVideoItemViewState last set on it. Subclasses receive
 * the views in their constructor and implement the setter that stores the item and schedules a
 * refresh.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.privatevideo.PrivateSavedVideoItemViewState;

public abstract class PrivateVideoDetailBinding extends ViewDataBinding {    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final AppCompatImageView moreIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Null until the setter runs. The getter returns it as is.
     */
    protected PrivateSavedVideoItemViewState privateVideoItem;

    protected PrivateVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView icon
            , AppCompatImageView thumbnail
            , AppCompatImageView moreIcon
            , TextView title
            , TextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.moreIcon = moreIcon;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Implementations store the item and request a rebind. Null is permitted.
     */
    public abstract void setPrivateVideoItem(@Nullable PrivateSavedVideoItemViewState privateVideoItem);

    public PrivateSavedVideoItemViewState getPrivateVideoItem() {
        return privateVideoItem;
    }
}
