/*
 * Hosts the editor's main toolbar: a vertical, centered strip inflated from a data-binding layout,
 * holding thirteen tool buttons and an audio/video timeline. Each button click first goes to the
 * optional listener as a request and then to ClickTracker for analytics, so the view changes no
 * editing state itself. The owner pushes state down with setViewState and
 * setInitializationViewState, which rebind at once, and drives the timeline through position-based
 * methods that forward their arguments unchanged.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.maincontrollerview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.ui.main.InitializationViewState
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewState
import com.elvalia.videoeditor.lib.arch.ui.main.views.maincontrollerview.analytics.ClickTracker
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoaudiocombinerview.VideoAudioMainTimelineView
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.MainToolbarBaseBinding

class MainControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Receives every tool request. While it is null, clicks are still tracked but nothing else
     * happens, and clicks made before it is set are not replayed later.
     */
    var mainControllerViewListener: MainControllerViewListener? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this binding
     * exists before init attaches the click listeners. It is public so the owner can reach the
     * layout's views.
     */
    val binding: MainToolbarBaseBinding = inflateBinding(R.layout.view_main_controller)

    /**
     * The binding's own timeline. loadVideo, updateVideo, removeVideo, setSelectedPosition and
     * setRange all act on it.
     */
    val timelineView: VideoAudioMainTimelineView = binding.videoAudioMainTimelineView

    /**
     * The lambdas below capture the constructor's context and pass it to each handler for
     * ClickTracker.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        background =
            ColorDrawable(ContextCompat.getColor(context, R.color.colorGrayBackground))

        binding.buttonCrop.setOnClickListener {
            onCropClicked(context, it)
        }

        binding.buttonAlignment.setOnClickListener {
            onAlignmentClicked(context, it)
        }

        binding.buttonRatio.setOnClickListener {
            onRatioClicked(context, it)
        }

        binding.buttonMusic.setOnClickListener {
            onMusicClicked(context, it)
        }

        binding.buttonSticker.setOnClickListener {
            onStickerClicked(context, it)
        }

        binding.buttonBackground.setOnClickListener {
            onBackgroundClicked(context, it)
        }

        binding.buttonBlur.setOnClickListener {
            onBlurClicked(context, it)
        }

        binding.buttonText.setOnClickListener {
            onTextClicked(context, it)
        }

        binding.buttonFilter.setOnClickListener {
            onFilterClicked(context, it)
        }

        binding.buttonSpeed.setOnClickListener {
            onSpeedClicked(context, it)
        }

        binding.buttonRotate.setOnClickListener {
            onRotateClicked(context, it)
        }

        binding.buttonFlip.setOnClickListener {
            onFlipClicked(context, it)
        }

        binding.buttonVolume.setOnClickListener {
            onVolumeClicked(context, it)
        }
    }


    /**
     * Notifies the listener before logging, so if the listener throws, the click is not tracked.
     * The other twelve handlers keep the same order. Example: tapping crop with no listener set
     * only logs crop_clicked.
     */
    private fun onCropClicked(context: Context, view: View) {
        mainControllerViewListener?.onCropRequested()
        ClickTracker.trackClick(context, "crop_clicked")
    }

    private fun onAlignmentClicked(context: Context, view: View) {
        mainControllerViewListener?.onAlignmentRequested()
        ClickTracker.trackClick(context, "alignment_clicked")
    }

    private fun onRatioClicked(context: Context, view: View) {
        mainControllerViewListener?.onRatioRequested()
        ClickTracker.trackClick(context, "ratio_clicked")
    }

    private fun onMusicClicked(context: Context, view: View) {
        mainControllerViewListener?.onMusicRequested()
        ClickTracker.trackClick(context, "music_clicked")
    }

    private fun onStickerClicked(context: Context, view: View) {
        mainControllerViewListener?.onStickerRequested()
        ClickTracker.trackClick(context, "sticker_clicked")
    }

    private fun onBackgroundClicked(context: Context, view: View) {
        mainControllerViewListener?.onBackgroundRequested()
        ClickTracker.trackClick(context, "background_clicked")
    }

    private fun onBlurClicked(context: Context, view: View) {
        mainControllerViewListener?.onBlurRequested()
        ClickTracker.trackClick(context, "blur_clicked")
    }

    private fun onTextClicked(context: Context, view: View) {
        mainControllerViewListener?.onTextRequested()
        ClickTracker.trackClick(context, "text_clicked")
    }


    /**
     * The strings passed to ClickTracker are also logged as event names of their own, so a new
     * button's string has to meet the same naming rules.
     */
    private fun onFilterClicked(context: Context, view: View) {
        mainControllerViewListener?.onFilterRequested()
        ClickTracker.trackClick(context, "filter_clicked")
    }


    private fun onSpeedClicked(context: Context, view: View) {
        mainControllerViewListener?.onSpeedRequested()
        ClickTracker.trackClick(context, "speed_clicked")
    }


    private fun onRotateClicked(context: Context, view: View) {
        mainControllerViewListener?.onRotateRequested()
        ClickTracker.trackClick(context, "rotate_clicked")
    }


    private fun onFlipClicked(context: Context, view: View) {
        mainControllerViewListener?.onFlipRequested()
        ClickTracker.trackClick(context, "flip_clicked")
    }


    private fun onVolumeClicked(context: Context, view: View) {
        mainControllerViewListener?.onVolumeRequested()
        ClickTracker.trackClick(context, "volume_clicked")
    }


    /**
     * Null is accepted and assigned as the layout's editor variable. executePendingBindings
     * applies the change now instead of on the next frame, so the views reflect the new state as
     * soon as this returns.
     */
    fun setViewState(mainViewState: MainViewState?) {
        binding.editor = mainViewState
        binding.executePendingBindings()
    }


    /**
     * Rebinds immediately, like setViewState. The initialization variable is set independently, so
     * the editor variable keeps its last value.
     */
    fun setInitializationViewState(initializationViewState: InitializationViewState) {
        binding.initializationViewState = initializationViewState
        binding.executePendingBindings()
    }


    /**
     * The position goes to the timeline as given, and this view does no range check, so any rule
     * on valid indexes is enforced by the timeline alone.
     */
    fun loadVideo(position: Int, videoDataSource: VideoDataSource) {
        timelineView.addVideoDataSource(position, videoDataSource)
    }

    fun updateVideo(position: Int, videoDataSource: VideoDataSource) {
        timelineView.updateVideoDataSource(position, videoDataSource)
    }


    fun setSelectedPosition(position: Int) {
        timelineView.setTimelinePosition(position)
    }

    fun removeVideo(position: Int) {
        timelineView.removeVideoDataSource(position)
    }

    /**
     * start and end are forwarded as given; this view does not check that start comes before end.
     */
    fun setRange(start: Int, end: Int) {
        timelineView.setVideoRange(start, end)
    }

    /**
     * Each callback has no arguments and is called only from the matching click handler in this
     * view, so an implementer must look up any state it needs by itself.
     */
    interface MainControllerViewListener {
        fun onCropRequested()
        fun onAlignmentRequested()
        fun onRotateRequested()
        fun onFlipRequested()
        fun onBackgroundRequested()
        fun onFilterRequested()
        fun onSpeedRequested()
        fun onVolumeRequested()
        fun onBlurRequested()
        fun onStickerRequested()
        fun onTextRequested()
        fun onMusicRequested()
        fun onRatioRequested()
    }


}
