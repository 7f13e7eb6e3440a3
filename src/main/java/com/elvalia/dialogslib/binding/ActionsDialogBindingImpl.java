/*
 * Builds the actions dialog binding from an inflated root. mapBindings collects four views into an
 * array, using the slots listed in sViewsWithIds. The private constructor passes three of them up,
 * keeps the root layout and then marks the binding dirty. The layout binds no data, so a rebind
 * pass only clears dirtyFlags.
 */
package com.elvalia.dialogslib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.dialogslib.R;

public class ActionsDialogBindingImpl extends ActionsDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout layoutRoot;
    /**
     * Starts with every bit set, so the binding reports pending work even before invalidateAll
     * runs in the constructor.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor: 1 is the
        // RecyclerView, 2 and 3 are the rows, and slot 0 is left for the root layout.
        sViewsWithIds.put(R.id.recyclerViewActions, 1);
        sViewsWithIds.put(R.id.layoutContinueEditing, 2);
        sViewsWithIds.put(R.id.layoutSaveToGallery, 3);
    }

    public ActionsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array for slots 0 to 3; a smaller count would drop a view that the
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActionsDialogBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                0,
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[3],
                (RecyclerView) bindings[1]
        );
        layoutRoot = (LinearLayout) bindings[0];
        // Clears the tag that the mapping step used on the root layout before the binding is
        // recorded on the root view.
        layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no variable needs its own flag; any nonzero value makes
            // hasPendingBindings true.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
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
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to views, so clearing the flags makes hasPendingBindings
            // return false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
