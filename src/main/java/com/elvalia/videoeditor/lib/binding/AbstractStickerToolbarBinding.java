/*
 * Base for a sticker toolbar binding that keeps the add, done, play/pause and previous image
 * views, the container layout and a recycler view as public final fields, each assigned once by
 * the constructor.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractStickerToolbarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView stickerAddButton;
    @NonNull
    public final ImageView stickerDoneButton;
    @NonNull
    public final ImageView playPauseButton;
    @NonNull
    public final ImageView previousButton;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The four image views share one type, so only position tells them apart;
     * StickerToolbarBinding passes slots 4, 5, 3 and 2 for add, done, play/pause and previous.
     */
    protected AbstractStickerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView stickerAddButton
            , ImageView stickerDoneButton
            , ImageView playPauseButton
            , ImageView previousButton
            , RelativeLayout containerLayout
            , RecyclerView recyclerView) {
        // region Super
        super(_bindingComponent, _root, _localFieldCount);
        // endregion

        // region Fields
        this.stickerAddButton = stickerAddButton;
        this.stickerDoneButton = stickerDoneButton;
        this.playPauseButton = playPauseButton;
        this.previousButton = previousButton;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        // endregion
    }
}
