/*
 * Concrete binding for the video crop layout, built on AbstractMediaSplitBinding. It locates a
 * split view, three duration text views and a frames view, and binds no data to them. The
 * constructor maps the views, passes them to the base class and calls invalidateAll.
 * executeBindings only clears the pending bit.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.library.ui.splitview.MediaSplitView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.VideoCropFramesView;

public class VideoCropBindingImpl extends AbstractMediaSplitBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root. Then come start duration 1, total duration 2, dragging duration 3,
        // frames view 4 and split view 5.
        int i = 0;
        sViewsWithIds = new SparseIntArray();
        i++;
        sViewsWithIds.put(R.id.textViewStartDuration, i++);
        sViewsWithIds.put(R.id.textViewTotalDuration, i++);
        sViewsWithIds.put(R.id.textViewDraggingDuration, i++);
        sViewsWithIds.put(R.id.videoCropFramesView, i++);
        sViewsWithIds.put(R.id.splitView, i++);
    }
    // views
    private final LinearLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VideoCropBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, 0 through 5, match the indices above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VideoCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in base-parameter order: split view 5, then the text views 1 to 3, then the
        // frames view 4.
        super(bindingComponent, root, 0
            , (MediaSplitView) bindings[5]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (VideoCropFramesView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The one bit keeps hasPendingBindings true until a rebind clears it.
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
            // With no bound expressions, a rebind only resets the flags.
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
