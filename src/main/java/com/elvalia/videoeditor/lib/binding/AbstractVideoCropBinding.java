/*
 * Base for a video crop binding that exposes a range view, start, total and dragging duration
 * labels, a crop frames view and a time indicator as public final fields. Each is assigned once in
 * the constructor from views a concrete binding has already located.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.RangeView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.VideoCropFramesView;

public abstract class AbstractVideoCropBinding extends ViewDataBinding {

    @NonNull
    public final RangeView rangeView;
    @NonNull
    public final AppCompatTextView draggingDurationText;
    @NonNull
    public final AppCompatTextView startDurationText;
    @NonNull
    public final AppCompatTextView totalDurationText;
    @NonNull
    public final VideoCropFramesView cropFramesView;
    /**
     * Typed as a plain View, so nothing here depends on what kind of view marks the time.
     */
    @NonNull
    public final View timeIndicatorView;

    /**
     * The order is range, dragging, start, total, frames, indicator. VideoCropRangeBindingImpl passes
     * slots 5, 3, 1, 2, 4 and 6 to match, and AbstractMediaSplitBinding orders its labels
     * differently.
     */
    protected AbstractVideoCropBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RangeView rangeView
            , AppCompatTextView draggingDurationText
            , AppCompatTextView startDurationText
            , AppCompatTextView totalDurationText
            , VideoCropFramesView cropFramesView
            , View timeIndicatorView) {
        // region Super
        super(_bindingComponent, _root, _localFieldCount);
        // endregion

        // region Fields
        this.rangeView = rangeView;
        // Each field takes the argument at its own position, and the three AppCompatTextView
        // parameters cannot be told apart by type.
        this.draggingDurationText = draggingDurationText;
        this.startDurationText = startDurationText;
        this.totalDurationText = totalDurationText;
        this.cropFramesView = cropFramesView;
        this.timeIndicatorView = timeIndicatorView;
        // endregion
    }
}
