/*
 * Concrete binding for the error dialog layout that locates its views and binds no data. The
 * constructor maps the root and four id'd views into an array, passes the four to the base class,
 * and calls invalidateAll. That sets one pending bit, which executeBindings clears without
 * touching any view.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.R;

public class ErrorDialogBindingImpl extends ErrorDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root. Then come title 1, description 2, negative button 3 and positive
        // button 4.
        int i = 0;
        sViewsWithIds = new SparseIntArray();
        i++;
        sViewsWithIds.put(R.id.textViewErrorTitle, i++);
        sViewsWithIds.put(R.id.textViewErrorDescription, i++);
        sViewsWithIds.put(R.id.buttonNegative, i++);
        sViewsWithIds.put(R.id.buttonPositive, i++);
    }
    // views
    private final RelativeLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ErrorDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ErrorDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reordered for the base constructor: negative 3, positive 4, description 2, title 1.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[3]
            , (AppCompatButton) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This bit only keeps hasPendingBindings true until the next rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
