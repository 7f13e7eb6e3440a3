/*
 * Declares the abstract binding for a status row with an icon, a frame and a share icon. It
 * carries two variables: a StatusItemViewState and a VideoThumbnailHandler. Subclasses receive the
 * three views in their constructor and implement one setter per variable, and the getters return
 * whatever was last set, or null.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.whatsapp.StatusItemViewState;
import com.elvalia.videodownloaderlib.util.media.VideoThumbnailHandler;

public abstract class WhatsAppBinding extends ViewDataBinding {    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final AppCompatImageView shareIcon;

    /**
     * Status item last set through setWhatsAppItem. It is null until that setter runs.
     */
    protected StatusItemViewState whatsAppItem;

    /**
     * Handler last set through setFormatItem. It is held independently of the status item.
     */
    protected VideoThumbnailHandler formatItem;

    protected WhatsAppBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView icon
            , FrameLayout frame
            , AppCompatImageView shareIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.frame = frame;
        this.shareIcon = shareIcon;
    }

    /**
     * Implemented by subclasses to store the status item and refresh the row. Null is permitted.
     */
    public abstract void setWhatsAppItem(@Nullable StatusItemViewState whatsAppItem);

    /**
     * Implemented by subclasses to store the handler. Null is permitted.
     */
    public abstract void setFormatItem(@Nullable VideoThumbnailHandler formatItem);

    public StatusItemViewState getWhatsAppItem() {
        return whatsAppItem;
    }

    public VideoThumbnailHandler getFormatItem() {
        return formatItem;
    }
}
