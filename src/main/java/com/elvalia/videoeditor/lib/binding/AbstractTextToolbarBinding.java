/*
 * Base for a text toolbar binding that keeps the add-text, done, play/pause and previous image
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

public abstract class AbstractTextToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView doneButton;
    @NonNull
    public final ImageView addTextButton;
    @NonNull
    public final ImageView playPauseButton;
    @NonNull
    public final ImageView previousButton;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Parameters run add, done, play/pause, previous, while the assignments below go by name in a
     * different order; TextToolbarBinding passes slots 4, 5, 3 and 2 to match the parameter order.
     */
    protected AbstractTextToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView addTextButton, ImageView doneButton, ImageView playPauseButton, ImageView previousButton
            , RelativeLayout containerLayout
            , RecyclerView recyclerView) {
        // region Super
        super(_bindingComponent, _root, _localFieldCount);
        // endregion

        // region Fields
        this.doneButton = doneButton;
        this.addTextButton = addTextButton;
        this.playPauseButton = playPauseButton;
        this.previousButton = previousButton;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        // endregion
    }
}
