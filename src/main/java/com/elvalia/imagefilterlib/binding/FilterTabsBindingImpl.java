/*
 * Maps a tabbed filter layout onto the FilterTabsBinding fields and binds no data. The constructor
 * looks up six views by ID and then marks the binding dirty. Because there are no variables, a
 * pass only clears that flag, so hasPendingBindings is true only until the first pass runs.
 */
package com.elvalia.imagefilterlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FilterTabsBindingImpl extends FilterTabsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each ID gets its own slot in the mapBindings array. With the root in slot 0, seven slots
        // are asked for.
        sViewsWithIds.put(com.elvalia.imagefilterlib.R.id.tabFilterController, 1);
        sViewsWithIds.put(com.elvalia.imagefilterlib.R.id.viewPagerFilter, 2);
        sViewsWithIds.put(com.elvalia.imagefilterlib.R.id.overlayListView, 3);
        sViewsWithIds.put(com.elvalia.imagefilterlib.R.id.filterListView, 4);
        sViewsWithIds.put(com.elvalia.imagefilterlib.R.id.glitchListView, 5);
        sViewsWithIds.put(com.elvalia.imagefilterlib.R.id.adjustListView, 6);
    }
    private final LinearLayout mboundView0;

    public FilterTabsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FilterTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not slot order: adjust 6, filter 4,
        // glitch 5, overlay 3, tabs 1 and pager 2. Swapping two of them would cast a view to the
        // wrong type and throw ClassCastException.
        super(bindingComponent, root, 0
            , (com.elvalia.imagefilterlib.ui.adjust.AdjustListView) bindings[6]
            , (com.elvalia.imagefilterlib.ui.filter.FilterListView) bindings[4]
            , (com.elvalia.imagefilterlib.ui.glitch.GlitchListView) bindings[5]
            , (com.elvalia.imagefilterlib.ui.overlay.OverlayListView) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (com.elvalia.imagefilterlib.util.view.NonSwipeViewPager) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variable, so every ID is refused.
        return false;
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
    protected void executeBindings() {
        // With nothing to bind, a pass only clears the single bit that invalidateAll set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
