/*
 * Binds an apply/cancel footer laid out as several top-level views onto
 * ActionSeekBarLayoutBindingBase, following the same flow as ApplyCancelBinding. mapBindings
 * collects five slots, and the private constructor casts them into the base fields and a container
 * field, clears the layout tags and tags the roots. No variables or expressions are bound, so the
 * dirty flag only tracks whether a rebind is pending.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elvalia.videoeditor.lib.R;

public class ApplyCancelFooterBinding extends ActionSeekBarLayoutBindingBase {

    // Included
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // Views
    @NonNull
    private final RelativeLayout containerLayout;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.buttonCancel, 3);
        viewIdMap.put(R.id.buttonApply, 4);
    }

    /**
     * -1 sets every bit, and the constructor's invalidateAll replaces it with 1. Only
     * executeBindings brings it back to 0, so hasPendingBindings stays true until the first rebind
     * runs.
     */
    private long dirtyFlags = -1L;

    public ApplyCancelFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // region Required
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, includedLayouts, viewIdMap));
        // endregion
    }

    private ApplyCancelFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots, @NonNull Object[] bindings) {
        // Slots reach the base in the order 4, 3, 1, 0, the same slot order ApplyCancelBinding
        // uses.
        super(bindingComponent, roots[0], 0
                , (FloatingActionButton) bindings[4]
                , (FloatingActionButton) bindings[3]
                , (SeekBar) bindings[1]
                , (TextView) bindings[0]);
        this.containerLayout = (RelativeLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.seekBar.setTag(null);
        this.labelView.setTag(null);
        setRootTag(roots);

        // Invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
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
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
