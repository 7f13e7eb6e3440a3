/*
 * Turns an AdjustListViewState into the progress bar's visibility and keeps a white indeterminate
 * tint on the bar. The constructor maps the layout into three view slots and asks for a first
 * pass. setAdjust and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the object lock, then updates only what the bits cover.
 */
package com.elvalia.imagefilterlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagefilterlib.BindingIds;
import com.elvalia.imagefilterlib.R;
import com.elvalia.imagefilterlib.ui.adjust.viewstate.AdjustListViewState;
import com.elvalia.imagefilterlib.util.binding.ProgressBarBindings;

/**
 * Binds the adjust screen. Only the progress bar changes, with its visibility taken from
 * isBottomContentVisible.
 */
public class AdjustBindingImpl extends AdjustBinding {

    // Views
    private final RelativeLayout rootLayout;

    /**
     * Bit 0x1 means a new state was set and bit 0x2 means a full refresh. Starting at -1 sets
     * every bit until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    // Sparse Array
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    public AdjustBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root layout at 0, the progress bar at 1, and at 2 the list, which is
        // found through viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private AdjustBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[1], (RecyclerView) bindings[2]);

        rootLayout = (RelativeLayout) bindings[0];
        // Views found by binding tag have that tag cleared once mapping is done. The list was
        // found by id, so its tag is left alone.
        rootLayout.setTag(null);

        progressBar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because
            // executeBindings tests 0x3 and so also refreshes the state-driven visibility on 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.adjustViewModelId == variableId) {
            setAdjust((AdjustListViewState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is an Observable.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAdjust(AdjustListViewState adjustViewState) {
        this.adjust = adjustViewState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.adjustViewModelId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The copy and the reset happen in one locked step. A setter racing with this pass
            // therefore sets its bit for the next pass instead of having it wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        AdjustListViewState adjust = this.adjust;
        int contentVisibility = 0;

        // Example: a setAdjust after the first pass leaves 0x1. 0x1 & 0x3 is non-zero, so the
        // visibility updates, while 0x1 & 0x2 is zero, so the tint below is skipped. A null state
        // leaves 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (adjust != null) {
                contentVisibility = adjust.isBottomContentVisible();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            progressBar.setVisibility(contentVisibility);
        }

        if ((dirtyFlags & 0x2L) != 0) {
            ProgressBarBindings.setIndeterminateTint(progressBar, getColorFromResource(progressBar, R.color.white));
        }
    }

    static {

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.elvalia.imagefilterlib.R.id.recyclerViewAdjust, 2);
    }
}
