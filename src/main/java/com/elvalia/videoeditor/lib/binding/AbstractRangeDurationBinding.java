/*
 * Base for a range duration binding that exposes the range view, two duration labels and a time
 * indicator view as public final fields, each assigned once in the constructor.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.RangeView;

public abstract class AbstractRangeDurationBinding extends ViewDataBinding {
    @NonNull
    public final RangeView rangeView;
    @NonNull
    public final AppCompatTextView draggingDurationText;
    @NonNull
    public final AppCompatTextView totalDurationText;
    @NonNull
    public final View timeIndicatorView;

    /**
     * The two labels share a type, so argument order (dragging before total) matters;
     * RangeDurationBinding passes slot 3 as dragging and slot 2 as total.
     */
    protected AbstractRangeDurationBinding(Object _bindingComponent, View _root, int _localFieldCount, RangeView rangeView, AppCompatTextView draggingDurationText, AppCompatTextView totalDurationText, View timeIndicatorView) {
        // region Super
        super(_bindingComponent, _root, _localFieldCount);
        // endregion

        // region Fields
        this.rangeView = rangeView;
        this.draggingDurationText = draggingDurationText;
        this.totalDurationText = totalDurationText;
        this.timeIndicatorView = timeIndicatorView;
        // endregion
    }
}
