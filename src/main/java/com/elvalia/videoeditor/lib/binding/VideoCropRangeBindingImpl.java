/*
 * Binds the video crop layout, which has a single root view and no variables. mapBindings collects
 * seven slots: the root LinearLayout is the tagged slot 0, and the six views in slots 1 to 6 are
 * found through the ID map and handed to AbstractVideoCropBinding. The dirty flag only tracks
 * whether a rebind is pending; executeBindings clears it and sets nothing on the views.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.RangeView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.VideoCropFramesView;

public class VideoCropRangeBindingImpl extends AbstractVideoCropBinding {

    // Included
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * The private constructor casts each slot to a fixed type: 4 to VideoCropFramesView, 5 to
     * RangeView and 1 to 3 to AppCompatTextView. Changing a number here changes which view each
     * field holds.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.textViewStartDuration, 1);
        viewIdMap.put(R.id.textViewTotalDuration, 2);
        viewIdMap.put(R.id.textViewDraggingDuration, 3);
        viewIdMap.put(R.id.videoCropFramesView, 4);
        viewIdMap.put(R.id.rangeView, 5);
        viewIdMap.put(R.id.viewTimeIndicator, 6);
    }

    // Views
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public VideoCropRangeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private VideoCropRangeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (RangeView) bindings[5]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (VideoCropFramesView) bindings[4]
                , (View) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a binding tag, so only its tag is cleared before setRootTag marks
        // the root as this binding's.
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        // Returns false for every change, as no observable fields are registered; the base gets a
        // local field count of 0.
        return false;
    }
}
