/*
 * Holds the typed view references for the actions dialog layout: two clickable rows and a
 * RecyclerView. ActionsDialogBindingImpl passes them in after it maps the inflated hierarchy. The
 * layout declares no variables, so this class only exposes final views to callers, who attach
 * listeners and an adapter to them.
 */
package com.elvalia.dialogslib.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActionsDialogBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutContinueEditing;

    @NonNull
    public final LinearLayout layoutSaveToGallery;

    @NonNull
    public final RecyclerView recyclerViewActions;

    protected ActionsDialogBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            LinearLayout layoutContinueEditing,
            LinearLayout layoutSaveToGallery,
            RecyclerView recyclerViewActions
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutContinueEditing = layoutContinueEditing;
        this.layoutSaveToGallery = layoutSaveToGallery;
        this.recyclerViewActions = recyclerViewActions;
    }

}
