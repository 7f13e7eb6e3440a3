/*
 * Declares the views of the pro dialog layout: two RelativeLayout buttons, a LinearLayout called
 * featureList, and the bindable ProDialogConfig in config. ProDialogBindingImpl maps the
 * hierarchy, passes these views up and implements setConfig. From the config it fills the title,
 * both button labels and the rows of featureList. getConfig returns the last value set, or null.
 */
package com.elvalia.dialogslib.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.pro.ProDialogConfig;

public abstract class ProDialogBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout layoutPrimaryButton;

    @NonNull
    public final RelativeLayout layoutSecondaryButton;

    @NonNull
    public final LinearLayout featureList;

    @Bindable
    protected ProDialogConfig config;

    protected ProDialogBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            RelativeLayout layoutPrimaryButton,
            RelativeLayout layoutSecondaryButton,
            LinearLayout featureList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutPrimaryButton = layoutPrimaryButton;
        this.layoutSecondaryButton = layoutSecondaryButton;
        this.featureList = featureList;
    }

    public abstract void setConfig(@Nullable ProDialogConfig config);

    @Nullable
    public ProDialogConfig getConfig() {
        return config;
    }

}
