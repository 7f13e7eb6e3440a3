/*
 * Binds a StickerItemViewState to a row made of a LinearLayout plus an ImageView and a
 * RangeSeekBar held by the superclass. setItem, or setVariable with the VIEW_STATE id, stores the
 * item, sets dirty bit 0x1 and requests a rebind; invalidateAll replaces the flags with 0x2.
 * executeBindings takes and clears the flags under the lock. It then sets the row background from
 * the item's colour and hands the timeline duration, initial index and range to the seek bar.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StickerItemBinding extends com.elvalia.videoeditor.lib.binding.VideoStickerItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new android.util.SparseIntArray();

        // Only the image view is found by id, in slot 2. Slots 0 and 1, the root layout and the
        // seek bar, have no id entry.
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.imageViewStickerAvatar, 2);

    }

    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    private long mDirtyFlags = -1L;

    public StickerItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }

    private StickerItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {

        // Slot 2 (the image) and slot 1 (the seek bar) go to the superclass; slot 0 is kept here
        // as layoutRoot.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2], (com.elvalia.videoeditor.lib.util.RangeSeekBar) bindings[1]);

        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.seekBar.setTag(null);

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
            // Assigning 0x2 drops a pending 0x1 bit, which is harmless: 0x2 still passes the 0x3
            // mask, so the whole row is rebound.
            mDirtyFlags = 0x2L;
        }

        requestRebind();

    }

    @Override
    public void setItem(@Nullable final com.elvalia.videoeditor.lib.arch.ui.main.views.videostickerview.StickerItemViewState item) {

        this.item = item;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(com.elvalia.videoeditor.lib.Constants.VIEW_STATE);
        super.requestRebind();

    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final com.elvalia.videoeditor.lib.arch.ui.main.views.videostickerview.StickerItemViewState item = this.item;

        // Defaults for a null item: a colour-0 background drawable, and a seek bar bound with zero
        // duration, zero offset and a null range.
        int itemDurationMillis = 0;
        kotlin.ranges.IntRange itemTime = null;
        int itemBackgroundColor = 0;
        int itemOffsetTime = 0;

        // 0x1: item changed, 0x2: full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                itemDurationMillis = item.getTimelineDuration();
                itemBackgroundColor = item.getColor(getRoot().getContext());
                itemTime = item.getRange();
                // The initial index is passed to bindRange in the offset position.
                itemOffsetTime = item.getInitialIndex();
            }

        }

        // For example, setItem leaves the flags at 0x1; 0x1 & 0x3 = 1, so both the read step and
        // this write step run.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor));
            com.elvalia.videoeditor.lib.arch.ui.binding.RangeSeekBarBindings.bindRange(this.seekBar, itemDurationMillis, itemOffsetTime, itemTime);

        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.elvalia.videoeditor.lib.Constants.VIEW_STATE == variableId) {
            setItem((com.elvalia.videoeditor.lib.arch.ui.main.views.videostickerview.StickerItemViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
