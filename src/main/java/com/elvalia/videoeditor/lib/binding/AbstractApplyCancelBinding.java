/*
 * Holds the apply button, cancel button, seek bar and title view of an apply/cancel panel as
 * public final fields, which a concrete binding fills once through the constructor.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class AbstractApplyCancelBinding extends ViewDataBinding {
    public final FloatingActionButton applyButton;
    public final FloatingActionButton cancelButton;
    public final SeekBar seekBar;
    public final TextView titleText;


    /**
     * Both buttons have the same type, so the compiler cannot catch swapped arguments;
     * ApplyCancelBinding passes slot 4 as apply and slot 3 as cancel.
     */
    protected AbstractApplyCancelBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton applyButton, FloatingActionButton cancelButton, SeekBar seekBar, TextView titleText) {
        // region Super
        super(_bindingComponent, _root, _localFieldCount);
        // endregion

        // region Fields
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.seekBar = seekBar;
        this.titleText = titleText;
        // endregion
    }
}
