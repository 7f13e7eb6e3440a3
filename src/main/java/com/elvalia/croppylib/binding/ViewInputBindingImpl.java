/*
 * Binds the input view layout, which has no variables. It locates the title, the cancel button,
 * the edit text and the OK button by id once, and then only tracks whether a binding pass is
 * pending. invalidateAll raises bit 0x1, and executeBindings clears it without touching any view.
 */
package com.elvalia.croppylib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.croppylib.R;

public class ViewInputBindingImpl extends ViewInputBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Places the four views in slots 1 to 4 of the bindings array; slot 0 holds the root layout.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.CropIdResources.textViewInputTitle, 1);
        viewsWithIds.put(R.CropIdResources.buttonCancel, 2);
        viewsWithIds.put(R.CropIdResources.editTextInput, 3);
        viewsWithIds.put(R.CropIdResources.buttonOk, 4);
    }
    // views
    private final LinearLayout rootLayout;

    public ViewInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the length of the bindings array, covering slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private ViewInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast indexes must match the slots set in viewsWithIds, for example 3 for editTextInput.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[2],
                (androidx.appcompat.widget.AppCompatImageView) bindings[4], (androidx.appcompat.widget.AppCompatEditText) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[1]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable can be set on this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
