/*
 * Concrete binding for the video quality layout that locates eleven views and binds no data. The
 * constructor maps the views by id, passes ten of them to the base class, keeps the root, and
 * calls invalidateAll. The single pending bit that this sets is cleared by executeBindings without
 * touching any view.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.R;

public class VideoQualityBindingImpl extends VideoQualityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root. Then come settings 1, radio group 2, radio buttons 1080 at 3, 720 at
        // 4, 640 at 5 and 480 at 6, badge 7, customize 8, cancel 9 and apply 10.
        int i = 0;
        sViewsWithIds = new SparseIntArray();
        i++;
        sViewsWithIds.put(R.id.layout_settings, i++);
        sViewsWithIds.put(R.id.radioGroupVideoQuality, i++);
        sViewsWithIds.put(R.id.radioButton1080, i++);
        sViewsWithIds.put(R.id.radioButton720, i++);
        sViewsWithIds.put(R.id.radioButton640, i++);
        sViewsWithIds.put(R.id.radioButton480, i++);
        sViewsWithIds.put(R.id.imageViewProBadge, i++);
        sViewsWithIds.put(R.id.dialog_customize, i++);
        sViewsWithIds.put(R.id.dialog_cancel, i++);
        sViewsWithIds.put(R.id.dialog_apply, i++);
    }
    // views
    private final RelativeLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VideoQualityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots, 0 through 10, as mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private VideoQualityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reordered for the base: apply 10, cancel 9, customize 8, badge 7, settings 1, then radio
        // buttons 1080 at 3, 480 at 6, 640 at 5 and 720 at 4, and finally the group at 2.
        super(bindingComponent, root, 0
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[1]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[4]
            , (RadioGroup) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only makes hasPendingBindings report true until the next rebind.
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
        // Nothing is bound, so the rebind just clears the flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
