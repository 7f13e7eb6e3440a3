/*
 * Binds a sticker toolbar laid out as several top-level views, with no variables. The public
 * constructor gathers six slots through mapBindings: the tagged container and recycler view sit in
 * slots 0 and 1, and the four image buttons are found by ID in slots 2 to 5. The private
 * constructor hands them to the base and clears the tags. Each rebind after invalidateAll calls
 * RecyclerViewBindingAdapter.bindRecyclerView on the recycler view with false.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.util.databinding.recyclerview.RecyclerViewBindingAdapter;

public class StickerToolbarBinding extends AbstractStickerToolbarBinding {

    // Included
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.imageViewPrevious, 2);
        viewIdMap.put(R.id.imageViewPlayPause, 3);
        viewIdMap.put(R.id.imageViewAddSticker, 4);
        viewIdMap.put(R.id.imageViewDone, 5);
    }

    /**
     * -1 includes bit 0x1, and invalidateAll sets exactly that bit, so the first executeBindings
     * always reaches the recycler view call.
     */
    private long dirtyFlags = -1L;

    public StickerToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, includedLayouts, viewIdMap));
    }

    private StickerToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots, @NonNull Object[] bindings) {
        super(bindingComponent, roots[0], 0, (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[1]);
        this.containerLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(roots);

        // Invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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


        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock; the local copy shadows the field, so the test
            // below reads the snapshot.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // dirty values
        boolean invalidated = (dirtyFlags & 0x1L) != 0L;

        // binding bindings
        if (invalidated) {
            // Runs only when bit 0x1 was set, which in this class happens only through
            // invalidateAll or the initial -1.
            RecyclerViewBindingAdapter.bindRecyclerView(this.recyclerView, false);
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
