/*
 * Binds a layout, given as an array of root views, to AspectBaseBinding. It maps the views into a
 * nine-slot array and hands the seven button slots to the base constructor. It has no bindable
 * variables: setVariable returns false for every id, and executeBindings only clears the dirty
 * flags, so a rebind changes nothing on screen. The flags start with every bit set; invalidateAll,
 * the constructor's last call, resets them to 0x1 and requests a rebind.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AspectBinding extends com.elvalia.videoeditor.lib.binding.AspectBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        // Maps each button id to its slot in the array that mapBindings returns. Slots 0 and 1
        // have no entry here and hold the two layouts kept as private fields.
        sViewsWithIds = new android.util.SparseIntArray();

        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonOriginal, 2);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonFull, 3);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonSquare, 4);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonLeftOrTop, 5);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonRightOrBottom, 6);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonCancel, 7);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonApply, 8);

    }

    @NonNull
    private final android.widget.LinearLayout layoutButtons;

    @NonNull
    private final android.widget.RelativeLayout layoutRoot;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public AspectBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View[] root) {

        // Nine slots cover indices 0 to 8, the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));

    }

    private AspectBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View[] root, final Object[] bindings) {

        // Slot order differs from parameter order. For example, apply is slot 8 and cancel slot 7,
        // while buttonFull is slot 3 and buttonOriginal slot 2.
        super(bindingComponent, root[0], 0, (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7], (android.widget.Button) bindings[3], (android.widget.Button) bindings[5], (android.widget.Button) bindings[2], (android.widget.Button) bindings[6], (android.widget.Button) bindings[4]);

        this.layoutButtons = (android.widget.LinearLayout) bindings[0];
        this.layoutButtons.setTag(null);

        this.layoutRoot = (android.widget.RelativeLayout) bindings[1];
        this.layoutRoot.setTag(null);

        // setRootTag receives the whole root array, while the base constructor got only root[0].
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            mDirtyFlags = 0x1L;
        }

        requestRebind();

    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            this.mDirtyFlags = 0x0L;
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
