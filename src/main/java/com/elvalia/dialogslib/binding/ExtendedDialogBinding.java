/*
 * Declares the views of the extended dialog layout: three button rows, a container named
 * nativeAdContainer, and the bindable DialogBasicActionViewState in config.
 * ExtendedDialogBindingImpl passes the views in after mapping the hierarchy and implements
 * setConfig, which marks the binding dirty and requests a rebind. getConfig hands back the last
 * value set, or null.
 */
package com.elvalia.dialogslib.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.basic.DialogBasicActionViewState;

public abstract class ExtendedDialogBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutPrimary;

    @NonNull
    public final LinearLayout layoutSecondary;

    @NonNull
    public final LinearLayout layoutTertiary;

    @NonNull
    public final LinearLayout nativeAdContainer;

    @Bindable
    protected DialogBasicActionViewState config;

    protected ExtendedDialogBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            LinearLayout layoutPrimary,
            LinearLayout layoutSecondary,
            LinearLayout layoutTertiary,
            LinearLayout nativeAdContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutPrimary = layoutPrimary;
        this.layoutSecondary = layoutSecondary;
        this.layoutTertiary = layoutTertiary;
        this.nativeAdContainer = nativeAdContainer;
    }

    public abstract void setConfig(@Nullable DialogBasicActionViewState config);

    @Nullable
    public DialogBasicActionViewState getConfig() {
        return config;
    }

}
