/*
 * Abstract data-binding base for the save-options dialog. It holds the title, apply and cancel
 * texts, a quality edit field and the settings layout as final fields. A
 * VideoQualityInputViewState is stored and bound by a subclass through setOptions.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.ui.main.saveoptions.VideoQualityInputViewState;

public abstract class SaveOptionsBinding extends ViewDataBinding {

    // fields
    public final TextView titleText;
    public final TextView applyText;
    public final TextView cancelText;
    public final EditText qualityEditText;
    public final LinearLayout settingsLayout;

    /**
     * Null until setOptions runs; getOptions returns the last value stored.
     */
    protected VideoQualityInputViewState options;

    protected SaveOptionsBinding(Object bindingComponent, View root, int localFieldCount
                                 , TextView titleText
                                 , TextView applyText
                                 , TextView cancelText
                                 , EditText qualityEditText
                                 , LinearLayout settingsLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.applyText = applyText;
        this.cancelText = cancelText;
        this.qualityEditText = qualityEditText;
        this.settingsLayout = settingsLayout;
    }
    public VideoQualityInputViewState getOptions() {
        return options;
    }

    /**
     * Implementations store the state and schedule a rebind.
     */
    public abstract void setOptions(VideoQualityInputViewState options);

}
