/*
 * Declares the abstract binding for a download-progress row. It holds final references to the
 * row's seven child views and the DownloadProgressItem last set on it. A subclass passes the views
 * into the constructor and implements the setter, which stores the item and schedules the views to
 * refresh.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.download.progress.DownloadProgressItem;

public abstract class DownloadProgressBinding extends ViewDataBinding {    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView moreIcon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final AppCompatImageView pauseIcon;

    @NonNull
    public final AppCompatImageView playIcon;

    /**
     * Item last passed to the setter. It is null until one is set, and the getter returns it
     * unchanged.
     */
    protected DownloadProgressItem downloadProgressItem;

    protected DownloadProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView icon
            , AppCompatImageView moreIcon
            , ProgressBar progressBar
            , TextView title
            , TextView subtitle
            , AppCompatImageView pauseIcon
            , AppCompatImageView playIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.moreIcon = moreIcon;
        this.progressBar = progressBar;
        this.title = title;
        this.subtitle = subtitle;
        this.pauseIcon = pauseIcon;
        this.playIcon = playIcon;
    }

    /**
     * Implementations store the item and request a rebind. Null is permitted by the annotation.
     */
    public abstract void setDownloadProgressItem(@Nullable DownloadProgressItem downloadProgressItem);

    public DownloadProgressItem getDownloadProgressItem() {
        return downloadProgressItem;
    }
}
