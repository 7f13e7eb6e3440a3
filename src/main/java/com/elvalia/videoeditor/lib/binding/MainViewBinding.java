/*
 * Declares the view and variable holders for the main editor screen. They cover a header and app
 * bar, a set of content, preview, overlay, filter, effect, sticker and text frames, a controls
 * bar, and the timeline, controller and tool views for crop, alignment, pattern, sticker, text,
 * filter, speed, blur, aspect ratio and volume. The constructor receives every view and stores it.
 * It then stores a second reference to thirteen of them under id-style names. The state and
 * viewModel variables are bindable and are set only through the abstract setState and setViewModel
 * that a subclass implements.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.sticker.StickerFrameLayout;
import com.elvalia.videoeditor.lib.arch.ui.main.InitializationViewState;
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewState;
import com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline.EditTimelineView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.maincontrollerview.MainControllerView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignmentView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoaspectratioview.VideoAspectRatioView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoblurview.VideoBlurView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.VideoCropView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videofilterview.VideoFilterView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videolabelview.VideoTextView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videopatternview.VideoPatternView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videospeedview.VideoSpeedView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videostickerview.VideoStickerView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videovolumeview.VideoVolumeView;
import com.elvalia.videoeditor.lib.view.SquareLayout;

public abstract class MainViewBinding extends ViewDataBinding
{
    // views
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final CardView card;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout controlsBar;

    /**
     * playImage is also stored as closeImage, so both names refer to the same ImageView.
     */
    @NonNull
    public final ImageView playImage;

    @NonNull
    public final RelativeLayout timelineLayout;

    @NonNull
    public final RelativeLayout toolsLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final FrameLayout previewFrame;

    @NonNull
    public final FrameLayout overlayFrame;

    /**
     * This SquareLayout is the com.elvalia.videoeditor.lib.view type.
     */
    @NonNull
    public final SquareLayout squareLayout;

    /**
     * filterFrame is a plain FrameLayout, separate from the VideoFilterView filterView. Likewise
     * effectFrame, stickerFrame and textFrame are separate from the editor views with similar
     * names.
     */
    @NonNull
    public final FrameLayout filterFrame;

    @NonNull
    public final FrameLayout effectFrame;

    /**
     * StickerFrameLayout comes from the com.elvalia.sticker package. It is the only view type here
     * that comes from outside this library, the platform, androidx and Material Components.
     */
    @NonNull
    public final StickerFrameLayout stickerFrame;

    @NonNull
    public final FrameLayout textFrame;

    /**
     * titleText and subtitleText are AppCompatTextViews, unlike labelView, which is a
     * VideoTextView.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    // editor views
    @NonNull
    public final VideoAlignmentView alignmentView;

    @NonNull
    public final VideoAspectRatioView aspectRatioView;

    @NonNull
    public final VideoBlurView blurView;

    @NonNull
    public final VideoCropView cropView;

    @NonNull
    public final VideoFilterView filterView;

    @NonNull
    public final VideoPatternView patternView;

    @NonNull
    public final VideoSpeedView speedView;

    @NonNull
    public final VideoStickerView stickerView;

    /**
     * labelView is the VideoTextView that is also exposed as videoTextView.
     */
    @NonNull
    public final VideoTextView labelView;

    @NonNull
    public final VideoVolumeView volumeView;

    /**
     * timelineView and controllerView, like the editor views above, each have an alias field below
     * that holds the same object.
     */
    @NonNull
    public final EditTimelineView timelineView;

    @NonNull
    public final MainControllerView controllerView;

    // The same views under the names of their ids, as MainViewMapper and MainActivity read them.
    public final ImageView closeImage;
    public final MainControllerView viewMainController;
    public final EditTimelineView viewEditTimeline;
    public final VideoCropView videoCropView;
    public final VideoAlignmentView videoAlignmentView;
    public final VideoPatternView videoPatternView;
    public final VideoStickerView videoStickerView;
    public final VideoTextView videoTextView;
    public final VideoFilterView videoFilterView;
    public final VideoSpeedView videoSpeedView;
    public final VideoBlurView videoBlurView;
    public final VideoAspectRatioView videoAspectRatioView;
    public final VideoVolumeView videoVolumeView;

    // states
    @Bindable
    protected MainViewState state;

    // view models
    @Bindable
    protected InitializationViewState viewModel;

    /**
     * Several parameters share a type: seven FrameLayouts, four RelativeLayouts, three ImageViews
     * and two AppCompatTextViews. Swapping two of them at the call site still compiles but
     * attaches the wrong views to the fields, so argument order must match exactly.
     */
    protected MainViewBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            @NonNull FrameLayout container,
            @NonNull RelativeLayout header,
            @NonNull AppBarLayout appBar,
            @NonNull ImageView backImage,
            @NonNull ImageView iconImage,
            @NonNull CardView card,
            @NonNull FrameLayout contentFrame,
            @NonNull LinearLayout controlsBar,
            @NonNull ImageView playImage,
            @NonNull RelativeLayout timelineLayout,
            @NonNull RelativeLayout toolsLayout,
            @NonNull RelativeLayout bottomLayout,
            @NonNull FrameLayout previewFrame,
            @NonNull FrameLayout overlayFrame,
            @NonNull SquareLayout squareLayout,
            @NonNull FrameLayout filterFrame,
            @NonNull FrameLayout effectFrame,
            @NonNull StickerFrameLayout stickerFrame,
            @NonNull FrameLayout textFrame,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull VideoAlignmentView alignmentView,
            @NonNull VideoAspectRatioView aspectRatioView,
            @NonNull VideoBlurView blurView,
            @NonNull VideoCropView cropView,
            @NonNull VideoFilterView filterView,
            @NonNull VideoPatternView patternView,
            @NonNull VideoSpeedView speedView,
            @NonNull VideoStickerView stickerView,
            @NonNull VideoTextView labelView,
            @NonNull VideoVolumeView volumeView,
            @NonNull EditTimelineView timelineView,
            @NonNull MainControllerView controllerView
    )
    {
        // localFieldCount is passed through to ViewDataBinding, which sizes its tracking of
        // observed fields from it.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.header = header;
        this.appBar = appBar;
        this.backImage = backImage;
        this.iconImage = iconImage;
        this.card = card;
        this.contentFrame = contentFrame;
        this.controlsBar = controlsBar;
        this.playImage = playImage;
        this.timelineLayout = timelineLayout;
        this.toolsLayout = toolsLayout;
        this.bottomLayout = bottomLayout;
        this.previewFrame = previewFrame;
        this.overlayFrame = overlayFrame;
        this.squareLayout = squareLayout;
        this.filterFrame = filterFrame;
        this.effectFrame = effectFrame;
        this.stickerFrame = stickerFrame;
        this.textFrame = textFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.alignmentView = alignmentView;
        this.aspectRatioView = aspectRatioView;
        this.blurView = blurView;
        this.cropView = cropView;
        this.filterView = filterView;
        this.patternView = patternView;
        this.speedView = speedView;
        this.stickerView = stickerView;
        this.labelView = labelView;
        this.volumeView = volumeView;
        this.timelineView = timelineView;
        this.controllerView = controllerView;
        // The aliases are assigned from the same arguments after the primary fields. closeImage
        // takes playImage, and each of the other twelve aliases takes the timeline, controller or
        // editor view of the matching type.
        this.closeImage = playImage;
        this.viewMainController = controllerView;
        this.viewEditTimeline = timelineView;
        this.videoCropView = cropView;
        this.videoAlignmentView = alignmentView;
        this.videoPatternView = patternView;
        this.videoStickerView = stickerView;
        this.videoTextView = labelView;
        this.videoFilterView = filterView;
        this.videoSpeedView = speedView;
        this.videoBlurView = blurView;
        this.videoAspectRatioView = aspectRatioView;
        this.videoVolumeView = volumeView;
    }

    /**
     * This is only an abstract declaration, and the protected state field stays null until a
     * subclass's implementation assigns it.
     */
    public abstract void setState(@Nullable MainViewState state);

    /**
     * The same applies to viewModel: it stays null until a subclass's setViewModel stores a value.
     */
    public abstract void setViewModel(@Nullable InitializationViewState viewModel);
}
