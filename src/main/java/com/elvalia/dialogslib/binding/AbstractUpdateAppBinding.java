/*
 * Base for the update-prompt binding: it exposes the top and bottom layouts passed in by a
 * subclass constructor and keeps the view state that the subclass setter stores. getUpdateApp
 * returns null until a state has been set.
 */
package com.elvalia.dialogslib.binding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.updateapp.UpdateAppDialogViewState;

public abstract class AbstractUpdateAppBinding extends ViewDataBinding {

    public final LinearLayout topLayout;

    public final LinearLayout bottomLayout;

    protected AbstractUpdateAppBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout topLayout
            , LinearLayout bottomLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
    }

    protected UpdateAppDialogViewState updateApp;

    public abstract void setUpdateApp(UpdateAppDialogViewState viewState);

    @Nullable
    public UpdateAppDialogViewState getUpdateApp() {
        return updateApp;
    }

}
