/*
 * Maps the photo options layout into three slots: the root layout at 0 and the two rows at 1 and
 * 2, located by view ID through sViewsWithIds. The constructor passes the rows up, keeps the root
 * and calls invalidateAll. Because nothing is bound, the only work after that is clearing
 * dirtyFlags.
 */
package com.elvalia.dialogslib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

public class PhotoOptionsBindingImpl extends PhotoOptionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout layoutRoot;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // These IDs fill slots 1 and 2, which the private constructor casts to the select and take
        // rows; the count 3 passed to mapBindings covers them plus the root.
        sViewsWithIds.put(R.id.layoutSelectPhoto, 1);
        sViewsWithIds.put(R.id.layoutTakePhoto, 2);
    }

    public PhotoOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoOptionsBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                0,
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[2]
        );
        layoutRoot = (LinearLayout) bindings[0];
        layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit marks the binding dirty; no variable needs its own flag.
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
        // No observable is registered here, so no field change ever leads to a rebind.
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
            // Only clears the flags, so hasPendingBindings turns false after the first pass.
            this.dirtyFlags = 0;
        }
    }
}
