/*
 * Holds the four views of the seek-bar action layout as public final fields, so callers reach them
 * directly. A subclass resolves the views and passes them up. The ViewDataBinding constructor
 * receives the component, the root and the observed-field count.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActionSeekBarBindingBase extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton applyButton;
    @NonNull
    public final FloatingActionButton cancelButton;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView labelView;

    /**
     * The parameters run apply, cancel, seek bar, label. Subclasses must pass their casts in this
     * order, or two buttons could silently trade places.
     */
    protected ActionSeekBarBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , FloatingActionButton applyButton, FloatingActionButton cancelButton, SeekBar seekBar
        , TextView labelView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.seekBar = seekBar;
        this.labelView = labelView;
    }
}
