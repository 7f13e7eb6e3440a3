/*
 * Concrete binding that writes a VideoQualityInputViewState's quality label into the title of the
 * save-options layout. The constructor collects six views, passes five to the base class, and
 * calls invalidateAll. setOptions, or setVariable with BR.viewState, stores the state and sets bit
 * 0x1, while invalidateAll sets bit 0x2. executeBindings clears both bits under a lock and sets
 * the title text whenever either was pending.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.BR;
import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.ui.main.saveoptions.VideoQualityInputViewState;

public class SaveOptionsBindingImpl extends SaveOptionsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the title, which is found by its binding tag, so the ids
        // start at 2. The slots run settings 2, edit text 3, cancel 4, apply 5.
        int i = 1;
        sViewsWithIds = new SparseIntArray();
        i++;
        sViewsWithIds.put(R.id.layout_settings, i++);
        sViewsWithIds.put(R.id.editTextVideoQuality, i++);
        sViewsWithIds.put(R.id.dialog_cancel, i++);
        sViewsWithIds.put(R.id.dialog_apply, i++);
    }
    // views
    private final LinearLayout rootLayout;

    public SaveOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, 0 through 5, as mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SaveOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reordered for the base: title 1, apply 5, cancel 4, edit text 3, settings 2.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (EditText) bindings[3]
            , (LinearLayout) bindings[2]
            );
        // The title is the bound view, so its binding tag is cleared after it is stored.
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces all pending bits, including the all-ones start value, with 0x2. Because
                // executeBindings tests 0x3, this forces the title to be rewritten.
                mDirtyFlags = 0x2L;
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
    public void setOptions(VideoQualityInputViewState Options) {
        this.options = Options;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reported under BR.viewState, the same id that setVariable accepts.
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and reset under one lock, so bits set later wait for the next rebind.
            mDirtyFlags = 0;
        }
        java.lang.String optionsQualityLabel = null;
        com.elvalia.videoeditor.lib.arch.ui.main.saveoptions.VideoQualityInputViewState options = this.options;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null state leaves the label null, so the title is cleared.
                if (options != null) {
                    // read options.qualityLabel
                    optionsQualityLabel = options.getQualityLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The data-binding adapter leaves the view alone when the text has not changed, which
            // avoids needless relayouts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, optionsQualityLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): options
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and leaves the state as it was.
        if (com.elvalia.videoeditor.lib.BR.viewState == variableId) {
            setOptions((VideoQualityInputViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
