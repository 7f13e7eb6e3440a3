/*
 * Concrete binding for the audio crop layout; its only bound work is tinting the volume seek bar.
 * The constructor fills a view array from the layout, passes the views to the base class in that
 * class's parameter order, and calls invalidateAll. That sets bit 0x2, and executeBindings applies
 * the tint only when that bit was pending. The tint is therefore reapplied once per invalidation.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.ui.audiocrop.AudioCropRangeView;
import com.elvalia.videoeditor.lib.arch.ui.binding.SeekBarBindings;

public class AudioCropBindingImpl extends AudioCropBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the seek bar, which is found by its binding tag rather
        // than by id, so ids start at slot 2. The slots run title 2, range view 3, mute 4, delete
        // 5, done 6.
        int i = 1;
        sViewsWithIds = new SparseIntArray();
        i++;
        sViewsWithIds.put(R.id.textViewAudioTitle, i++);
        sViewsWithIds.put(R.id.audioCropRangeView, i++);
        sViewsWithIds.put(R.id.imageViewVolumeMute, i++);
        sViewsWithIds.put(R.id.imageViewAudioDelete, i++);
        sViewsWithIds.put(R.id.imageViewCropDone, i++);
    }
    // views
    private final LinearLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AudioCropBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 through 6, match the indices laid out above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AudioCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the base constructor: range view 3, delete 5, done 6, mute 4,
        // seek bar 1, title 2.
        super(bindingComponent, root, 0
            , (AudioCropRangeView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (AppCompatSeekBar) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The seek bar is already held by the base field, so only its binding tag needs clearing
        // here.
        this.volumeSeekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the exact bit that executeBindings checks before tinting.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The colour is looked up from R.color.colorControl through the seek bar's own resources
        // on each pass.
        if ((dirtyFlags & 0x2L) != 0) {
                SeekBarBindings.tintSeekBar(this.volumeSeekBar,
                getColorFromResource(this.volumeSeekBar, R.color.colorControl));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
