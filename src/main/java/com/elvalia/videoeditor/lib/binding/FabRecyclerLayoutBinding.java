/*
 * Maps the same four-slot button-and-list layout as FabRecyclerBinding, but feeds
 * FabRecyclerLayoutBindingBase. Slot 3 becomes applyButton, slot 2 cancelButton and slot 0
 * recyclerView, and slot 1 stays a private button bar. No variables are bound, so each rebind just
 * clears the dirty flag that the constructor's invalidateAll set.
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

public class FabRecyclerLayoutBinding extends FabRecyclerLayoutBindingBase  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the buttons are resolved by id. mapBindings fills slots 0 and 1 from tagged views.
        sViewsWithIds.put(R.id.buttonCancel, 2);
        sViewsWithIds.put(R.id.buttonApply, 3);
    }
    // views
    @NonNull
    private final RelativeLayout buttonBarLayout;

    public FabRecyclerLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 4 covers slot indices 0 to 3.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private FabRecyclerLayoutBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The base constructor takes apply, then cancel, then the list, which is why slot 3 comes
        // first here.
        super(bindingComponent, roots[0], 0
            , (FloatingActionButton) bindings[3]
            , (FloatingActionButton) bindings[2]
            , (RecyclerView) bindings[0]
            );
        // The tag is cleared on each tagged view once it is held in a field.
        this.buttonBarLayout = (RelativeLayout) bindings[1];
        this.buttonBarLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(roots);
        // Requests the first rebind. Until it runs, hasPendingBindings answers true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for "everything".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction, because the field starts as all ones, until a pass
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, the pass amounts to resetting the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The subclass registers no observed fields, so nothing triggers this.
        return false;
    }
}
