/*
 * Resolves the video-timeline layout into VideoTimelineBindingBase. The layout has help,
 * add-sound, done and add-video images, a draggable layout, the timeline view, a duration text,
 * and several containers. mapBindings fills 12 slots: eight by id and four tagged. The constructor
 * keeps the scrim view privately, clears the tags and requests a rebind, which only clears the
 * dirty flag because no variables exist.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.DraggableLayout;
import com.elvalia.videoeditor.lib.arch.library.ui.videotimeline.VideoTimelineView;

public class VideoTimelineBinding extends VideoTimelineBindingBase  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 11 are found by id. Slots 0 to 3 are tagged views: top RelativeLayout,
        // controls LinearLayout, scrim View and bottom RelativeLayout.
        sViewsWithIds.put(R.id.imageViewHelp, 4);
        sViewsWithIds.put(R.id.imageViewAddSound, 5);
        sViewsWithIds.put(R.id.imageViewDone, 6);
        sViewsWithIds.put(R.id.layoutDraggable, 7);
        sViewsWithIds.put(R.id.layoutVideoTimeline, 8);
        sViewsWithIds.put(R.id.layoutAddVideo, 9);
        sViewsWithIds.put(R.id.imageViewAddVideo, 10);
        sViewsWithIds.put(R.id.textViewVideoDuration, 11);
    }
    // views
    @NonNull
    private final View scrimView;

    public VideoTimelineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 12 is the highest index, 11, plus one.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 12, sIncludes, sViewsWithIds));
    }
    private VideoTimelineBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The casts follow the base parameter order: add sound 5, add video 10, done 6, help 4,
        // top 0, add-video layout 9, draggable 7, bottom 3, controls 1, timeline 8, duration 11.
        // The four ImageView slots can be swapped without a compile error.
        super(bindingComponent, roots[0], 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[10]
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[9]
            , (DraggableLayout) bindings[7]
            , (RelativeLayout) bindings[3]
            , (LinearLayout) bindings[1]
            , (VideoTimelineView) bindings[8]
            , (AppCompatTextView) bindings[11]
            );
        // These are the tagged views among the base fields. Their binding tags are cleared once
        // stored.
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.controlsLayout.setTag(null);
        // Slot 2 is a plain View held only here. Its tag is cleared like the others.
        this.scrimView = (View) bindings[2];
        this.scrimView.setTag(null);
        setRootTag(roots);
        // Sets the one dirty bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the sole flag, because there are no variable bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because the field starts as all ones, until the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observed fields, so this never has work.
        return false;
    }
}
