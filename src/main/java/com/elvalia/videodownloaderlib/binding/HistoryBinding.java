/*
 * Binds a HistoryScreenViewState and a HistoryItemAdapter to the history layout. The view state
 * switches between an empty group (icon and text) and the list, and the adapter is attached to the
 * RecyclerView. Each variable has its own dirty bit, and bit 0x4 means invalidate all.
 * executeBindings tests a separate mask per group of views, so changing one variable leaves the
 * views fed by the other alone.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;

public class HistoryBinding extends HistoryBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Views without binding expressions are found by id into slots 4 to 7; slots 0 to 3 come
        // from views the layout marks for binding.
        viewIdMap.put(R.id.title_container, 4);
        viewIdMap.put(R.id.back, 5);
        viewIdMap.put(R.id.bookmark, 6);
        viewIdMap.put(R.id.clear_all, 7);
    }
    private final ConstraintLayout rootLayout;
    /**
     * The list is kept here rather than in the base class, which takes no RecyclerView in its
     * constructor.
     */
    private final RecyclerView recyclerView;

    private  long dirtyFlags = -1;
    /* flag mapping
        flag 0 (0x1L): viewState
        flag 1 (0x2L): adapter
        flag 2 (0x4L): invalidate all
    flag mapping end*/

    public HistoryBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the bindings array size, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
    private HistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.historyIcon.setTag(null);
        this.emptyText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit and overlaps both masks used in executeBindings,
                // so every view is rebound.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewState(com.elvalia.videodownloaderlib.ui.history.HistoryScreenViewState viewState) {
        // The state is stored before bit 0x1 is raised, so the pass this call requests sees it.
        this.viewState = viewState;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewState);
        super.requestRebind();
    }
    @Override
    public void setAdapter(com.elvalia.videodownloaderlib.ui.history.HistoryItemAdapter adapter) {
        // Raises bit 0x2, which only the adapter mask (0x6) includes.
        this.adapter = adapter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared atomically, so a setter racing this pass raises a new bit
        // rather than losing its change.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.elvalia.videodownloaderlib.ui.history.HistoryScreenViewState viewState = this.viewState;
        com.elvalia.videodownloaderlib.ui.history.HistoryItemAdapter adapter = this.adapter;
        int viewStateNonEmptyGroupVisibility = 0;
        int viewStateEmptyGroupVisibility = 0;

        // 0x5 is viewState (0x1) plus invalidate-all (0x4). If only setAdapter ran, the flags are
        // 0x2 and 0x2 & 0x5 = 0, so visibilities stay untouched.
        if ((dirtyFlags & 0x5L) != 0) {
                if (viewState != null) {
                    // With a null state both visibilities stay 0 (View.VISIBLE), so the empty
                    // group and the list are shown together.
                    viewStateNonEmptyGroupVisibility = viewState.nonEmptyGroupVisibility();
                    viewStateEmptyGroupVisibility = viewState.emptyGroupVisibility();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The icon and the text share one value so that they appear and disappear as a pair,
            // while the list takes the non-empty value.
            this.historyIcon.setVisibility(viewStateEmptyGroupVisibility);
            this.emptyText.setVisibility(viewStateEmptyGroupVisibility);
            this.recyclerView.setVisibility(viewStateNonEmptyGroupVisibility);
        }
        // 0x6 is adapter (0x2) plus invalidate-all (0x4). Passing a null adapter detaches the
        // list's current adapter.
        if ((dirtyFlags & 0x6L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable does not belong to this
        // layout.
        if (BindingVariables.viewState == variableId) {
            setViewState((com.elvalia.videodownloaderlib.ui.history.HistoryScreenViewState) variable);
        } else if (BindingVariables.adapter == variableId) {
            setAdapter((com.elvalia.videodownloaderlib.ui.history.HistoryItemAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
