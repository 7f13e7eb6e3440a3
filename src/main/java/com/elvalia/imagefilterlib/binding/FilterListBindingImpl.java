/*
 * Binds a FilterListViewState to a filter list layout. The constructor maps the root, progress bar
 * and list view, then calls invalidateAll to schedule a first pass. setItem or setVariable store
 * the state and set a dirty bit, and executeBindings later updates only the views those bits
 * cover. Bit 0x1 tracks the state and bit 0x2 the fixed progress tint.
 */
package com.elvalia.imagefilterlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.BindingIds;
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterListViewState;

public class FilterListBindingImpl extends FilterListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The list view is found by its ID into slot 2. Slot 0 holds the root and slot 1 the
        // progress bar, which is why mapBindings is asked for three slots.
        sViewsWithIds.put(com.elvalia.imagefilterlib.R.id.recyclerViewFilters, 2);
    }
    private final RelativeLayout mboundView0;

    public FilterListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ors, so it replaces the all-ones start value with the
                // tint bit alone. Visibility still refreshes on a full pass because 0x2 falls
                // inside the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only adjustViewModelId is accepted. Any other ID returns false and leaves mItem
        // unchanged.
        if (BindingIds.adjustViewModelId == variableId) {
            setItem((FilterListViewState) variable);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(FilterListViewState Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.elvalia.imagefilterlib.BindingIds.adjustViewModelId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A setItem that arrives during the
            // pass then sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FilterListViewState item = mItem;
        int progressVisibility = 0;

        // Example: after only setItem, dirtyFlags is 0x1. 0x1 & 0x3 is nonzero, so visibility is
        // applied, while 0x1 & 0x2 is zero, so the tint is skipped. A null state leaves visibility
        // at 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    progressVisibility = item.getProgressVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            com.elvalia.imagefilterlib.util.binding.ProgressBarBindings.setIndeterminateTint(this.progressBar, getColorFromResource(this.progressBar, com.elvalia.imagefilterlib.R.color.white));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
