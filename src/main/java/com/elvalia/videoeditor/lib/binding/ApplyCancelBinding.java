/*
 * Binds an apply/cancel panel laid out as several top-level views, with no variables or
 * expressions. The public constructor collects the views into a five-slot array with mapBindings.
 * The private one casts each slot to its field, clears the layout tags and marks the roots as
 * belonging to this binding. The dirty flag only records whether a rebind is pending, and
 * executeBindings simply clears it.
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

public class ApplyCancelBinding extends AbstractApplyCancelBinding {

    // Included
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // Views
    @NonNull
    private final RelativeLayout containerLayout;

    /**
     * Maps the two button IDs to slots 3 and 4; mapBindings fills slots 0 to 2 from the binding
     * tags in the layout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.buttonCancel, 3);
        viewIdMap.put(R.id.buttonApply, 4);
    }

    /**
     * Starts at -1 so every bit reads as pending until the constructor's invalidateAll sets it to
     * 1.
     */
    private long dirtyFlags = -1L;

    public ApplyCancelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, includedLayouts, viewIdMap));
    }

    private ApplyCancelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots, @NonNull Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (FloatingActionButton) bindings[4]
                , (FloatingActionButton) bindings[3]
                , (SeekBar) bindings[1]
                , (TextView) bindings[0]);
        // Slot 2 is kept only here; it has no field in the base class.
        this.containerLayout = (RelativeLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.seekBar.setTag(null);
        this.titleText.setTag(null);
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
