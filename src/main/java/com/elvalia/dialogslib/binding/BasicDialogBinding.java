/*
 * Declares the views and the single bindable variable of the basic dialog layout: two button rows
 * exposed to callers, and a DialogBasicActionViewState held in config. BasicDialogBindingImpl
 * supplies the views from the mapped hierarchy and implements setConfig. getConfig returns
 * whatever was last set, or null before any call.
 */
package com.elvalia.dialogslib.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.basic.DialogBasicActionViewState;

public abstract class BasicDialogBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutPrimary;

    @NonNull
    public final LinearLayout layoutSecondary;

    @Bindable
    protected DialogBasicActionViewState config;

    protected BasicDialogBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            LinearLayout layoutPrimary,
            LinearLayout layoutSecondary
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutPrimary = layoutPrimary;
        this.layoutSecondary = layoutSecondary;
    }

    public abstract void setConfig(@Nullable DialogBasicActionViewState config);

    @Nullable
    public DialogBasicActionViewState getConfig() {
        return config;
    }

}
