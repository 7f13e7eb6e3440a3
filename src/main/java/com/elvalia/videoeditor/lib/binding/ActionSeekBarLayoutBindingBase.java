/*
 * Keeps an apply button, a cancel button, a seek bar and a label as public final fields of a
 * ViewDataBinding. Field for field, it matches ActionSeekBarBindingBase. A subclass supplies the
 * resolved views through the constructor.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActionSeekBarLayoutBindingBase extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton applyButton;
    @NonNull
    public final FloatingActionButton cancelButton;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView labelView;

    /**
     * The button parameters share a type, so argument order alone decides which view becomes
     * applyButton.
     */
    protected ActionSeekBarLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , FloatingActionButton applyButton, FloatingActionButton cancelButton, SeekBar seekBar
        , TextView labelView
        ) {
        // _localFieldCount is the number of observable fields the subclass tracks.
        // ActionSeekBarBinding passes 0 to its sibling base.
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.seekBar = seekBar;
        this.labelView = labelView;
    }
}
