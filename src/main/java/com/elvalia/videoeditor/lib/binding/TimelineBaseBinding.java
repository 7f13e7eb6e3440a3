/*
 * Holds nine views as public final fields. They are a volume image, a volume SeekBar, a
 * RecyclerView of timeline items, a top LinearLayout, and five LinearLayouts named copy, crop,
 * delete, flip and rotate. The constructor stores each argument once, after the base
 * ViewDataBinding is set up. The subclass decides which mapped view fills each parameter.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TimelineBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageViewVolume;

    @NonNull
    public final LinearLayout layoutEditTimelineCopy;

    @NonNull
    public final LinearLayout layoutEditTimelineCrop;

    @NonNull
    public final LinearLayout layoutEditTimelineDelete;

    @NonNull
    public final LinearLayout layoutEditTimelineFlip;

    @NonNull
    public final LinearLayout layoutEditTimelineRotate;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final RecyclerView recyclerViewTimelineItems;

    @NonNull
    public final SeekBar seekBarVolume;

    /**
     * The assignments run in a different order from the parameters, with copy last. Each field
     * still takes the argument of the same name, so the order has no effect.
     */
    protected TimelineBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final AppCompatImageView imageViewVolume, final LinearLayout layoutEditTimelineCopy, final LinearLayout layoutEditTimelineCrop, final LinearLayout layoutEditTimelineDelete, final LinearLayout layoutEditTimelineFlip, final LinearLayout layoutEditTimelineRotate, final LinearLayout layoutTop, final RecyclerView recyclerViewTimelineItems, final SeekBar seekBarVolume) {

        super(bindingComponent, root, localFieldCount);

        this.imageViewVolume = imageViewVolume;
        this.layoutEditTimelineCrop = layoutEditTimelineCrop;
        this.layoutEditTimelineDelete = layoutEditTimelineDelete;
        this.layoutEditTimelineFlip = layoutEditTimelineFlip;
        this.layoutEditTimelineRotate = layoutEditTimelineRotate;
        this.layoutEditTimelineCopy = layoutEditTimelineCopy;
        this.layoutTop = layoutTop;
        this.recyclerViewTimelineItems = recyclerViewTimelineItems;
        this.seekBarVolume = seekBarVolume;

    }

}
