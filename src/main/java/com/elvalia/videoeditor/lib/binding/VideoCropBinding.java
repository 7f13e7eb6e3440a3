/*
 * Maps a layout, given as an array of roots, into seven slots. Five of them go to CropBaseBinding,
 * and two RelativeLayouts in slots 1 and 2 are kept as private fields. It has no bindable
 * variables: setVariable returns false for every id, and executeBindings only clears the dirty
 * flags. The flags start with every bit set; invalidateAll, the constructor's last call, sets them
 * to 0x1 and requests a rebind.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoCropBinding extends com.elvalia.videoeditor.lib.binding.CropBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new android.util.SparseIntArray();

        // The two crop views and the two buttons are found by id in slots 3 to 6. Slots 0 to 2,
        // the tab layout and the two RelativeLayouts, have no entry here.
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.videoCropView, 3);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.videoSplitView, 4);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonCancel, 5);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonApply, 6);

    }

    @NonNull
    private final android.widget.RelativeLayout layoutBottom;

    @NonNull
    private final android.widget.RelativeLayout layoutTop;

    private long mDirtyFlags = -1L;

    public VideoCropBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View[] root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));

    }

    private VideoCropBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View[] root, final Object[] bindings) {

        // The tab layout is slot 0 and goes to the base class. Apply is slot 6 and cancel slot 5,
        // passed in that parameter order.
        super(bindingComponent, root[0], 0, (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5], (com.google.android.material.tabs.TabLayout) bindings[0], (com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.range.VideoCropRangeView) bindings[3], (com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.split.VideoCropSplitView) bindings[4]);

        this.layoutTop = (android.widget.RelativeLayout) bindings[1];
        this.layoutTop.setTag(null);

        this.layoutBottom = (android.widget.RelativeLayout) bindings[2];
        this.layoutBottom.setTag(null);

        // Tags are cleared only on the three views outside the id table.
        this.tabLayout.setTag(null);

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
