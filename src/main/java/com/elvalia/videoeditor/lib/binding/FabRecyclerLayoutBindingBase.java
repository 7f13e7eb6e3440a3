/*
 * Exposes the apply and cancel buttons and the RecyclerView of a list layout as public final
 * fields of a ViewDataBinding. FabRecyclerLayoutBinding resolves the views from its slot array and
 * hands them up through the constructor.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabRecyclerLayoutBindingBase extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton applyButton;
    @NonNull
    public final FloatingActionButton cancelButton;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The two button parameters share a type, so argument order alone decides which one becomes
     * applyButton.
     */
    protected FabRecyclerLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , FloatingActionButton applyButton, FloatingActionButton cancelButton, RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.recyclerView = recyclerView;
    }
}
