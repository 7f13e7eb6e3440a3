/*
 * Binds the drawer layout: construction maps four view slots, registers both included layouts as
 * child bindings and forces a first bind. setAdapter or setVariable marks the adapter dirty, and
 * executeBindings then pushes the adapter into the RecyclerView and runs both children's pending
 * bindings. Invalidation, lifecycle owner and pending checks are forwarded to both children, and
 * one long of dirty bits, swapped under the object lock, decides what each pass updates.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.ui.home.TabAdapter;

public class DrawerLayoutBindingImpl extends DrawerLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root, contains two included layouts: tab_nav_header in slot 2 and
        // drawer_action_layout in slot 3, which the constructor casts to their bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
                , new String[]{"tab_nav_header", "drawer_action_layout"}
                , new int[]{2, 3}
                , new int[]{R.layout.tab_nav_header,
                R.layout.drawer_action_layout});
        sViewsWithIds = null;
    }

    // views
    private final LinearLayout rootLayout;
    /**
     * Bit 0x4 means the adapter changed and bit 0x8 means a full rebind; the constructor's
     * invalidateAll replaces the initial -1 with 0x8.
     */
    private long mDirtyFlags = -1L;

    public DrawerLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DrawerLayoutBindingImpl(final
                                    DataBindingComponent bindingComponent, final
                                    View root, final
                                    Object[] bindings) {
        // A localFieldCount of 2 is passed; slot 1 holds the RecyclerView and slot 0 the root
        // LinearLayout, and the casts must follow the superclass parameter order.
        super(bindingComponent, root, 2
                , (NavigationButtonsBinding) bindings[3]
                , (ItemTitleMoreBinding) bindings[2]
                , (RecyclerView) bindings[1]
        );
        // initialize components
        setContainedBinding(this.drawerActionLayout);
        setContainedBinding(this.tabNavHeader);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the full-rebind bit only, so the next executeBindings sets the adapter
            // even if setAdapter was never called.
            mDirtyFlags = 0x8L;
        }
        this.tabNavHeader.invalidateAll();
        this.drawerActionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.tabNavHeader.hasPendingBindings()) {
            return true;
        }
        if (this.drawerActionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(final TabAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // Any call, with null or the same instance too, marks bit 0x4; the field is assigned
            // first so the next pass reads the new value.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.tabAdapter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.tabNavHeader.setLifecycleOwner(lifecycleOwner);
        this.drawerActionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final TabAdapter adapter = this.mAdapter;

        // 0xc covers the adapter bit 0x4 and the full-rebind bit 0x8, so for example flags 0x4
        // from setAdapter give 0x4 & 0xc = 0x4 and the RecyclerView is updated.
        if ((dirtyFlags & 0xcL) != 0) {

            this.recyclerView.setAdapter(adapter);
        }

        // The included bindings are executed on every pass, whatever this binding's own flags are.
        executeBindingsOn(this.tabNavHeader);
        executeBindingsOn(this.drawerActionLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.tabAdapter == variableId) {
            setAdapter((TabAdapter) variable);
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
