/*
 * Declares the abstract binding for a private-video list row. It holds final references to the
 * icon, more, title and subtitle views and the PrivateSavedVideoItemViewState last set on it.
 * Subclasses receive the views in their constructor and implement the setter.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.privatevideo.PrivateSavedVideoItemViewState;

public abstract class PrivateVideoItemBinding extends ViewDataBinding {    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView more;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Null until the setter runs. The getter returns it unchanged.
     */
    protected PrivateSavedVideoItemViewState privateVideoItem;

    protected PrivateVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView icon
            , AppCompatImageView more
            , TextView title
            , TextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.more = more;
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
