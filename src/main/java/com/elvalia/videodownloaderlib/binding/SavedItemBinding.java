/*
 * Declares the abstract binding for a saved-video row. It holds final references to its icon, more
 * icon, thumbnail, title and subtitle views and the SavedVideoItemViewState last set on it.
 * Subclasses receive the views in their constructor and implement the setter, which stores the
 * item and schedules a refresh.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.download.saved.SavedVideoItemViewState;

public abstract class SavedItemBinding extends ViewDataBinding {    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView moreIcon;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Null until setSavedItem runs. getSavedItem returns it as is.
     */
    protected SavedVideoItemViewState savedItem;

    protected SavedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView icon
            , AppCompatImageView moreIcon
            , AppCompatImageView thumbnail
            , TextView title
            , TextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.moreIcon = moreIcon;
        this.thumbnail = thumbnail;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Implementations store the item and request a rebind. Null is permitted.
     */
    public abstract void setSavedItem(@Nullable SavedVideoItemViewState savedItem);

    public SavedVideoItemViewState getSavedItem() {
        return savedItem;
    }
}
