/*
 * Resolves the filter-pattern layout into FilterPatternBindingBase. The layout has an intensity
 * seek bar, pattern and color-pattern lists, download and back images, and apply and cancel
 * buttons. mapBindings fills 11 slots. Eight of them are found by id, and three are tagged
 * containers. No variables are bound, so the dirty flag set by invalidateAll is simply cleared by
 * the next rebind.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elvalia.videoeditor.lib.R;

public class FilterPatternBinding extends FilterPatternBindingBase  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 10 are looked up by id. Slots 0 to 2 (the bottom LinearLayout, a FrameLayout
        // and a RelativeLayout) come from the layout's tagged views.
        sViewsWithIds.put(R.id.seekBarIntensity, 3);
        sViewsWithIds.put(R.id.buttonDownloadPattern, 4);
        sViewsWithIds.put(R.id.recyclerViewPattern, 5);
        sViewsWithIds.put(R.id.layoutColorPattern, 6);
        sViewsWithIds.put(R.id.imageViewBack, 7);
        sViewsWithIds.put(R.id.recyclerViewColorPattern, 8);
        sViewsWithIds.put(R.id.buttonCancel, 9);
        sViewsWithIds.put(R.id.buttonApply, 10);
    }
    // views
    @NonNull
    private final FrameLayout fragmentContainer;
    @NonNull
    private final RelativeLayout contentLayout;

    public FilterPatternBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The size of 11 is one past the highest slot, 10.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 11, sIncludes, sViewsWithIds));
    }
    private FilterPatternBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The casts follow the base parameter order, not slot order: apply 10, cancel 9, download
        // 4, back 7, color layout 6, bottom 0, color list 8, pattern list 5, seek bar 3. The two
        // RecyclerView slots, 8 and 5, could be swapped without a compile error.
        super(bindingComponent, roots[0], 0
            , (FloatingActionButton) bindings[10]
            , (FloatingActionButton) bindings[9]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[5]
            , (SeekBar) bindings[3]
            );
        // Only the tagged views carry binding tags to clear. The id-mapped ones are left as they
        // are.
        this.bottomLayout.setTag(null);
        // The FrameLayout and RelativeLayout from slots 1 and 2 are held privately here. Only
        // their tags are touched.
        this.fragmentContainer = (FrameLayout) bindings[1];
        this.fragmentContainer.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[2];
        this.contentLayout.setTag(null);
        setRootTag(roots);
        // Sets the one dirty bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, because there are no variable bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because the field starts as all ones, until executeBindings
            // resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views depend on variables, so the pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observed-field count passed up is 0, so this has nothing to handle.
        return false;
    }
}
