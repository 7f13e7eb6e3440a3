/*
 * Base for a media split binding that keeps a split view, three duration labels and a crop frames
 * view as public final fields, each set once in the constructor. A concrete binding locates the
 * views and passes them in, while the component, root and local field count go straight to
 * ViewDataBinding.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.library.ui.splitview.MediaSplitView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.VideoCropFramesView;

public abstract class AbstractMediaSplitBinding extends ViewDataBinding {

    @NonNull
    public final MediaSplitView mediaSplitView;
    @NonNull
    public final AppCompatTextView startDurationText;
    @NonNull
    public final AppCompatTextView totalDurationText;
    @NonNull
    public final AppCompatTextView draggingDurationText;
    @NonNull
    public final VideoCropFramesView cropFramesView;

    /**
     * The three labels share one type, so their order here (start, total, dragging) must match
     * each caller's arguments, or the labels swap without any error.
     */
    protected AbstractMediaSplitBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MediaSplitView mediaSplitView
            , AppCompatTextView startDurationText
            , AppCompatTextView totalDurationText
            , AppCompatTextView draggingDurationText
            , VideoCropFramesView cropFramesView) {
        // region Super
        super(_bindingComponent, _root, _localFieldCount);
        // endregion

        // region Fields
        this.mediaSplitView = mediaSplitView;
        this.startDurationText = startDurationText;
        this.totalDurationText = totalDurationText;
        this.draggingDurationText = draggingDurationText;
        this.cropFramesView = cropFramesView;
        // endregion
    }
}
