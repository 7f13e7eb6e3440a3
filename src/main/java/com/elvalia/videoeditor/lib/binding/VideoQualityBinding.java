/*
 * Abstract data-binding base for the video quality dialog. It holds apply, cancel and customize
 * texts, a badge image, the settings layout, four resolution radio buttons and their radio group
 * as final fields. No binding variables are declared, so the views are only held for callers to
 * use.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class VideoQualityBinding extends ViewDataBinding {

    // fields
    public final TextView applyText;
    public final TextView cancelText;
    public final TextView customizeText;
    public final ImageView proBadgeImage;
    public final LinearLayout settingsLayout;
    public final RadioButton radio1080;
    /**
     * Assigned the same argument as radio1080, so both fields name one button.
     */
    public final RadioButton quality1080radio;
    public final RadioButton radio480;
    public final RadioButton radio640;
    public final RadioButton radio720;
    public final RadioGroup qualityRadioGroup;

    protected VideoQualityBinding(Object bindingComponent, View root, int localFieldCount
                                  , TextView applyText
                                  , TextView cancelText
                                  , TextView customizeText
                                  , ImageView proBadgeImage
                                  , LinearLayout settingsLayout
                                  , RadioButton radio1080
                                  , RadioButton radio480
                                  , RadioButton radio640
                                  , RadioButton radio720
                                  , RadioGroup qualityRadioGroup
    ) {
        // The constructor takes ten views but fills eleven fields, because the 1080 button is
        // stored twice.
        super(bindingComponent, root, localFieldCount);
        this.applyText = applyText;
        this.cancelText = cancelText;
        this.customizeText = customizeText;
        this.proBadgeImage = proBadgeImage;
        this.settingsLayout = settingsLayout;
        this.radio1080 = radio1080;
        this.quality1080radio = radio1080;
        this.radio480 = radio480;
        this.radio640 = radio640;
        this.radio720 = radio720;
        this.qualityRadioGroup = qualityRadioGroup;
    }
}
