/*
 * Holds the video-timeline screen's views as public final fields of a ViewDataBinding. The fields
 * are four action images, the top, bottom and add-video containers, the controls row, the
 * draggable layout, the timeline view and the duration text. The constructor takes eleven views.
 * It stores the draggable layout and the timeline view under two field names each, so either name
 * reaches the same object.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.DraggableLayout;
import com.elvalia.videoeditor.lib.arch.library.ui.videotimeline.VideoTimelineView;

public abstract class VideoTimelineBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView addSoundView;
    @NonNull
    public final ImageView addVideoView;
    @NonNull
    public final ImageView doneView;
    @NonNull
    public final ImageView helpView;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final RelativeLayout addVideoLayout;
    @NonNull
    public final DraggableLayout draggableLayout;
    public final DraggableLayout layoutDraggable;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final VideoTimelineView videoTimelineView;
    /**
     * This field is the same object as videoTimelineView, from a single constructor argument.
     */
    public final VideoTimelineView layoutVideoTimeline;
    @NonNull
    public final AppCompatTextView videoDurationView;

    /**
     * There are four ImageView and three RelativeLayout parameters, so argument order alone
     * decides which image or container lands in which field.
     */
    protected VideoTimelineBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView addSoundView, ImageView addVideoView, ImageView doneView, ImageView helpView
        , RelativeLayout topLayout, RelativeLayout addVideoLayout
        , DraggableLayout draggableLayout, RelativeLayout bottomLayout, LinearLayout controlsLayout
        , VideoTimelineView videoTimelineView, AppCompatTextView videoDurationView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addSoundView = addSoundView;
        this.addVideoView = addVideoView;
        this.doneView = doneView;
        this.helpView = helpView;
        this.topLayout = topLayout;
        this.addVideoLayout = addVideoLayout;
        this.draggableLayout = draggableLayout;
        // The second field is filled from the same argument, so the two names cannot diverge. Both
        // are final.
        this.layoutDraggable = draggableLayout;
        this.bottomLayout = bottomLayout;
        this.controlsLayout = controlsLayout;
        this.videoTimelineView = videoTimelineView;
        // As with the draggable layout, the two timeline fields point to one view.
        this.layoutVideoTimeline = videoTimelineView;
        this.videoDurationView = videoDurationView;
    }
}
