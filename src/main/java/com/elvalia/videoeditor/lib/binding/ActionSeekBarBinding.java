/*
 * Hands a layout with apply and cancel buttons, a seek bar and a label to
 * ActionSeekBarBindingBase, and binds no variables. The public constructor has mapBindings fill a
 * five-slot array from the root views. The private constructor casts those slots into the base
 * fields, clears the view tags and marks the binding dirty. Because nothing is bound, a rebind
 * only resets the dirty flag.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elvalia.videoeditor.lib.R;

public class ActionSeekBarBinding extends ActionSeekBarBindingBase  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the two buttons are looked up by id, into slots 3 and 4. mapBindings fills slots 0
        // to 2 from the layout's tagged views.
        sViewsWithIds.put(R.id.buttonCancel, 3);
        sViewsWithIds.put(R.id.buttonApply, 4);
    }
    // views
    @NonNull
    private final RelativeLayout buttonBarLayout;

    public ActionSeekBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The array size of 5 is one more than the highest slot index used, which is 4.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private ActionSeekBarBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The base expects apply, cancel, seek bar, label, so slot 4 (buttonApply) comes before
        // slot 3 (buttonCancel). Swapping them would still compile, because both are
        // FloatingActionButton.
        super(bindingComponent, roots[0], 0
            , (FloatingActionButton) bindings[4]
            , (FloatingActionButton) bindings[3]
            , (SeekBar) bindings[1]
            , (TextView) bindings[0]
            );
        this.buttonBarLayout = (RelativeLayout) bindings[2];
        // These views were located by their binding tags. Those tags are cleared once the views
        // are held in fields.
        this.buttonBarLayout.setTag(null);
        this.seekBar.setTag(null);
        this.labelView.setTag(null);
        setRootTag(roots);
        // Sets the single dirty bit and schedules a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding has. There are no per-variable bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction, because the field starts as all ones, until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no variables, a rebind has nothing to apply and only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observed fields, so there is nothing to react to.
        return false;
    }
}
