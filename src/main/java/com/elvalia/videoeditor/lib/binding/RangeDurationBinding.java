/*
 * Binds a range-duration layout made of several top-level views, with no variables. The public
 * constructor gathers six slots through mapBindings: slots 0 and 1 are the two tagged containers
 * kept here, and slots 2 to 5 come from the ID map and go to the base fields. A single dirty flag
 * records whether a rebind is pending, and executeBindings clears it without touching any view.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.RangeView;

public class RangeDurationBinding extends AbstractRangeDurationBinding {

    // Included
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot numbers here must stay in step with the casts in the private constructor. Slot 4 is
     * cast to RangeView and slot 5 to View, so moving an entry either throws a ClassCastException
     * or swaps the two duration labels.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.textViewTotalDuration, 2);
        viewIdMap.put(R.id.textViewDraggingDuration, 3);
        viewIdMap.put(R.id.rangeView, 4);
        viewIdMap.put(R.id.viewTimeIndicator, 5);
    }

    // Views
    @NonNull
    private final RelativeLayout draggingContainer;
    @NonNull
    private final RelativeLayout indicatorContainer;

    private long dirtyFlags = -1L;

    public RangeDurationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, includedLayouts, viewIdMap));
    }

    private RangeDurationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots, @NonNull Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (RangeView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (View) bindings[5]);
        // Only the two containers carry binding tags, so only they need their tags cleared.
        this.draggingContainer = (RelativeLayout) bindings[0];
        this.draggingContainer.setTag(null);
        this.indicatorContainer = (RelativeLayout) bindings[1];
        this.indicatorContainer.setTag(null);
        setRootTag(roots);

        // Invalidate
        invalidateAll();
    }

    /**
     * Setting 1 makes hasPendingBindings true, and requestRebind schedules executeBindings, which
     * resets the flag to 0.
     */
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
