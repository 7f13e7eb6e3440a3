/*
 * Exposes a RangeSeekBar view and a bindable TextItemViewState. Subclasses store the state through
 * setLabel, and getLabel returns whatever was last stored, or null before that.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.ui.main.views.videolabelview.TextItemViewState;
import com.elvalia.videoeditor.lib.util.RangeSeekBar;

public abstract class LabelBaseBinding extends ViewDataBinding {

    @NonNull
    public final RangeSeekBar rangeSeekBar;

    /**
     * The subclass's setLabel writes this field before marking itself dirty, so getLabel can
     * return a value that has not been drawn yet.
     */
    @Bindable
    protected TextItemViewState mLabel;

    protected LabelBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final RangeSeekBar rangeSeekBar) {

        super(bindingComponent, root, localFieldCount);

        this.rangeSeekBar = rangeSeekBar;

    }

    public abstract void setLabel(@Nullable final TextItemViewState label);

    @Nullable
    public TextItemViewState getLabel() {

        return mLabel;

    }

}
