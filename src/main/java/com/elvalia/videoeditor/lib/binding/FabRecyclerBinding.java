/*
 * Resolves a layout with apply and cancel buttons and a RecyclerView into ListBaseBinding, using
 * four slots from mapBindings. It binds no variables, so a rebind only clears the dirty flag. The
 * constructor clears the tags and requests the first rebind.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elvalia.videoeditor.lib.R;

public class FabRecyclerBinding extends ListBaseBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The buttons take slots 2 and 3 by id. Slot 0 (the RecyclerView) and slot 1 (the button
        // bar) are tagged views.
        sViewsWithIds.put(R.id.buttonCancel, 2);
        sViewsWithIds.put(R.id.buttonApply, 3);
    }
    // views
    @NonNull
    private final RelativeLayout buttonBarLayout;

    public FabRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The array size of 4 is the highest index, 3, plus one.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private FabRecyclerBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The super call receives slot 3, then slot 2, then slot 0. Exchanging the two button
        // slots would compile, but it would exchange the buttons.
        super(bindingComponent, roots[0], 0
            , (FloatingActionButton) bindings[3]
            , (FloatingActionButton) bindings[2]
            , (RecyclerView) bindings[0]
            );
        // The button bar from slot 1 is held here rather than in ListBaseBinding, and only its tag
        // is touched.
        this.buttonBarLayout = (RelativeLayout) bindings[1];
        this.buttonBarLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(roots);
        // Schedules the first pass and makes hasPendingBindings true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag. No variables have bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings resets the field. It starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so the pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count passed to super is 0, so no change is ever observed.
        return false;
    }
}
