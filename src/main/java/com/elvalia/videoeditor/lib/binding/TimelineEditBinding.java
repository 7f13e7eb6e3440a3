/*
 * Maps a single-root layout into ten slots and passes nine of them to TimelineBaseBinding, keeping
 * slot 0 as the private root layout. It binds no variables: setVariable refuses every id, and
 * executeBindings only clears the dirty flags, so a rebind leaves the views as they are. The flags
 * start with every bit set; invalidateAll, called last in the constructor, sets them to 0x1 before
 * requesting a rebind.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TimelineEditBinding extends com.elvalia.videoeditor.lib.binding.TimelineBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new android.util.SparseIntArray();

        // Every child view is found through this table, in slots 1 to 9; only the root, slot 0, is
        // found without an id.
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.layoutTop, 1);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.layoutEditTimelineCrop, 2);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.layoutEditTimelineDelete, 3);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.layoutEditTimelineFlip, 4);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.layoutEditTimelineRotate, 5);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.layoutEditTimelineCopy, 6);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.imageViewVolume, 7);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.seekBarVolume, 8);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.recyclerViewTimelineItems, 9);

    }

    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    private long mDirtyFlags = -1L;

    public TimelineEditBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));

    }

    private TimelineEditBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {

        // Arguments are cast in the base class's parameter order. The volume image is slot 7, copy
        // 6, crop 2, delete 3, flip 4, rotate 5, the top layout 1, the items list 9 and the volume
        // seek bar 8.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[7], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[2], (android.widget.LinearLayout) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[9], (android.widget.SeekBar) bindings[8]);

        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);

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

        // Nothing is read or written here, so a binding pass only clears the flags, after which
        // hasPendingBindings returns false.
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
