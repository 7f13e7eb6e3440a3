/*
 * Abstract data-binding base whose only view is a recycler view, stored in a final field by the
 * constructor.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBinding extends ViewDataBinding {

    // fields
    public final RecyclerView recyclerView;

    protected RecyclerViewBinding(Object bindingComponent, View root, int localFieldCount
                                  , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
