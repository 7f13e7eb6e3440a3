/*
 * Holds two floating action buttons and a RecyclerView as public final fields. They are stored
 * once in the constructor, after the base ViewDataBinding is set up with the root view and local
 * field count.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ListBaseBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton buttonApply;

    @NonNull
    public final FloatingActionButton buttonCancel;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The subclass chooses which mapped view goes to each parameter.
     */
    protected ListBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final FloatingActionButton buttonApply, final FloatingActionButton buttonCancel, final RecyclerView recyclerView) {

        super(bindingComponent, root, localFieldCount);

        this.buttonApply = buttonApply;
        this.buttonCancel = buttonCancel;
        this.recyclerView = recyclerView;

    }

}
