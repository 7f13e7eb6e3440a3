/*
 * Abstract binding for the adjust screen. It keeps the progress bar and list passed in by the
 * subclass constructor, plus the adjust view state. Subclasses store the state in setAdjust and
 * schedule a rebind, and getAdjust returns whatever was stored last, or null before any call.
 */
package com.elvalia.imagefilterlib.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagefilterlib.ui.adjust.viewstate.AdjustListViewState;

public abstract class AdjustBinding extends ViewDataBinding {


    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    protected AdjustListViewState adjust;

    protected AdjustBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public abstract void setAdjust(AdjustListViewState adjustViewState);

    public AdjustListViewState getAdjust() {
        return adjust;
    }
}
