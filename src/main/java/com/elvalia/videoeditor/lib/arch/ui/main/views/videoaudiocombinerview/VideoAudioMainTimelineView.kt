/*
 * A RelativeLayout that stacks a video timeline strip above a draggable layer of audio and media
 * items, with buttons for adding sound or video, finishing, and help. Edits to video sources go to
 * the timeline, which reports its new width through a callback. That width and
 * StateHolder.realtimeTimelineDuration are then handed to the draggable layer as DependentData.
 * Timeline scrolling updates the duration label and the add-sound button and can request a seek.
 * Player callbacks from VideoControllerListener feed duration events back into the timeline. Both
 * layers are bound through the shared ScrollSyncManager, and playback start switches that syncing
 * off.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videoaudiocombinerview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.MediaItem
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.DependentData
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.DraggableLayout
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.DraggableView
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.ScrollSyncManager
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.util.requireViewById
import com.elvalia.videoeditor.lib.arch.library.ui.videotimeline.VideoTimelineView
import com.elvalia.videoeditor.lib.arch.ui.time.TimeFormatter.formatTime
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoControllerListener
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoDurationChangeEvent
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.VideoTimelineBindingBase

class VideoAudioMainTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), VideoControllerListener {

    /**
     * Property initializers and init blocks run in declaration order, so this binding must stay
     * above the init block that uses it.
     */
    private val binding =
        inflateBinding<VideoTimelineBindingBase>(R.layout.view_video_audio_main_timeline)

    /**
     * Set by setTimelineVisibility and used there to choose the add-video layout's visibility.
     */
    private var hidden = false

    init {
        with(binding.layoutVideoTimeline) {
            // Every scroll refreshes the add-sound button and shows the formatted second. A seek
            // is requested only when shouldSeek is true, and the safe call makes it a no-op until
            // setOnUserSeekVideoListener has been called.
            setOnVideoDurationChangedOnScrollListener { shouldSeek, position, second ->
                updateAddButtonState()
                binding.videoDurationView.text = formatTime(second)
                if (shouldSeek) {
                    userSeekVideoListener?.invoke(position)
                }
            }
            setOnUserInterceptByScrollListener {
                userInterceptByScrollListener?.invoke()
            }
        }

        // Registers the draggable layer and the timeline together with ScrollSyncManager so their
        // scrolling can be synced.
        binding.layoutDraggable.bindDraggableLayout(binding.layoutVideoTimeline)
    }

    /**
     * Add video to main video timeline.
     */
    fun addVideoDataSource(index: Int, videoDataSource: VideoDataSource) {
        // The callback receives the timeline width after the change. The draggable layer's
        // DependentData is rebuilt from that width and the current StateHolder duration, so items
        // are laid out against the new scale.
        binding.layoutVideoTimeline.addVideoDataSource(index, videoDataSource) { width ->
            setDependentData(width, StateHolder.realtimeTimelineDuration)
        }
    }

    /**
     * Update main timeline video.
     */
    fun updateVideoDataSource(index: Int, videoDataSource: VideoDataSource) {
        // Same width-to-DependentData refresh as addVideoDataSource.
        binding.layoutVideoTimeline.updateVideoDataSource(index, videoDataSource) { width ->
            setDependentData(width, StateHolder.realtimeTimelineDuration)
        }
    }

    /**
     * Remove video from main video timeline.
     */
    fun removeVideoDataSource(index: Int) {
        // Same width-to-DependentData refresh as addVideoDataSource.
        binding.layoutVideoTimeline.removeVideoDataSource(index) { width ->
            setDependentData(width, StateHolder.realtimeTimelineDuration)
        }
    }

    /**
     * Both bounds are in milliseconds and are passed to the timeline unchanged.
     */
    fun setVideoRange(startTimeMs: Int, endTimeMs: Int) {
        binding.layoutVideoTimeline.setVideoRange(startTimeMs, endTimeMs)
    }

    fun setTimelinePosition(ms: Int) {
        binding.layoutVideoTimeline.setTimelinePosition(ms)
    }

    /**
     * Notify speed changed
     */
    fun notifyVideoSpeedChanged(index: Int, videoDataSource: VideoDataSource) {
        // A speed change alters the timeline width, so the draggable layer's DependentData is
        // rebuilt as it is after adding a source.
        binding.layoutVideoTimeline.notifyVideoSpeedChanged(index, videoDataSource) { width ->
            setDependentData(width, StateHolder.realtimeTimelineDuration)
        }
    }

    /**
     * Set video item click.
     */
    fun setVideoItemClickedListener(videoItemClickedListener: (Int) -> Unit) {
        // Wraps the caller's lambda and forwards the Int that the timeline supplies.
        binding.layoutVideoTimeline.setVideoItemClickedListener {
            videoItemClickedListener(it)
        }
    }

    /**
     * Add new audio button click action.
     */
    fun setOnAddNewAudioClicked(onClickListener: OnClickListener) {
        binding.addSoundView.setOnClickListener(onClickListener)
    }

    /**
     * Audio editing done button click action.
     */
    fun setOnAudioEditingDoneClicked(onClickListener: OnClickListener) {
        binding.doneView.setOnClickListener(onClickListener)
    }

    /**
     * Audio help button click action.
     */
    fun setOnAudioHelpClicked(onClickListener: OnClickListener) {
        binding.helpView.setOnClickListener(onClickListener)
    }

    /**
     * Add more video button click action.
     */
    fun setOnAddNewVideoClicked(onClickListener: OnClickListener) {
        binding.addVideoView.setOnClickListener(onClickListener)
    }

    /**
     * Handled the same way as onTimelineUpdated: the event goes straight to the timeline.
     */
    override fun onStateChanged(videoDurationChangeEvent: VideoDurationChangeEvent) {
        binding.layoutVideoTimeline.onVideoDurationChanged(videoDurationChangeEvent)
    }

    override fun onPlayed() {
        // reset last active scroll view and disable scroll syncing.
        ScrollSyncManager.setActiveScrollView(null)
        // Nothing in this class sets enabled back to true, so syncing stays off after playback
        // starts until other code turns it on.
        ScrollSyncManager.enabled = false
    }

    /**
     * Intentionally empty, along with onPaused.
     */
    override fun onPlaybackEnded() {}

    override fun onPaused() {}

    override fun onTimelineUpdated(videoDurationChangeEvent: VideoDurationChangeEvent) {
        binding.layoutVideoTimeline.onVideoDurationChanged(videoDurationChangeEvent)
    }

    /**
     * Set timeline layout visibility mode.
     */
    fun setTimelineVisibility(visibility: Int) {
        // Example: View.VISIBLE sets hidden to true, shows the draggable and top layouts, and sets
        // the add-video layout to GONE. View.GONE sets hidden to false, hides both layouts, and
        // makes the add-video layout VISIBLE.
        hidden = visibility == View.VISIBLE
        binding.layoutDraggable.visibility = visibility
        binding.topLayout.visibility = visibility
        binding.addVideoLayout.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * Seek video listeners.
     */
    private var userSeekVideoListener: (((Long) -> Unit))? = null
    /**
     * Replaces any earlier seek listener, since only one is kept.
     */
    fun setOnUserSeekVideoListener(userSeekVideoListener: (Long) -> Unit) {
        this.userSeekVideoListener = userSeekVideoListener
    }

    /**
     * Main video timeline scroll listeners.
     */
    private var userInterceptByScrollListener: (() -> Unit)? = null
    /**
     * Replaces any earlier scroll-intercept listener.
     */
    fun setOnUserInterceptByScroll(userInterceptByScroll: () -> Unit) {
        this.userInterceptByScrollListener = userInterceptByScroll
    }

    /**
     * Draggable layout position changed listeners.
     */
    fun setOnMediaItemPositionChangeListener(draggableMediaItemChangeListener: DraggableLayout.OnMediaItemPositionChangeListener) {
        binding.layoutDraggable.setOnMediaItemPositionChangeListener(draggableMediaItemChangeListener)
    }

    /**
     * Draggable view item click listener.
     */
    fun setOnMediaItemClickedListener(mediaItemClickedListener: (view: View, mediaItem: MediaItem, position: Int, offset: Int) -> Unit) {
        // Assigned directly, replacing any previous click handler on the draggable layer.
        binding.layoutDraggable.mediaItemClickedListener = mediaItemClickedListener
    }

    /**
     * Add audio.
     */
    fun addAudio(audioData: AudioData) {
        with(context) {
            // The sample layout is inflated straight into the new DraggableView, and its text view
            // shows audioTitle. The view is then added with audioData as its item, and the button
            // state is refreshed because a row may now be full.
            val view = DraggableView(this).initialize {
                val rootView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_sample, it, true)
                (rootView.requireViewById(R.id.textViewAudio) as AppCompatTextView).text =
                    audioData.audioTitle
            }
            binding.layoutDraggable.addDraggableView(view, audioData)
            updateAddButtonState()
        }
    }

    /**
     * Add custom mediaItem.
     */
    fun addMediaItem(view: View, mediaItem: MediaItem) {
        // The add-sound button state is refreshed after the layer changes, since the rows
        // available may have changed.
        binding.layoutDraggable.resizeDraggableView(view, mediaItem)
        updateAddButtonState()
    }

    /**
     * Remove custom mediaItem.
     */
    fun removeMediaItem(view: View, mediaItem: MediaItem) {
        // Removing an item can free a row, so the add-sound button may become enabled again.
        binding.layoutDraggable.removeDraggableView(view, mediaItem)
        updateAddButtonState()
    }

    private fun updateAddButtonState() {
        // The add-sound button is clickable only while hasAvailableRow is true, and dimmed to half
        // alpha otherwise. View.setOnClickListener makes a view clickable, so attaching the
        // listener after a refresh re-enables it until the next refresh.
        val hasEmptySlot = binding.layoutDraggable.hasAvailableRow()
        binding.addSoundView.isClickable = hasEmptySlot
        binding.addSoundView.alpha = if (hasEmptySlot) 1f else 0.5f
    }

    companion object {
        @JvmStatic
        fun showShowcase(activity: Activity) {
            // Each call builds and shows a new untitled dialog, and its OK button only dismisses
            // it.
            val d = Dialog(activity)
            d.requestWindowFeature(Window.FEATURE_NO_TITLE)
            d.setContentView(R.layout.dialog_showcase_audio_edit)
            var showcaseActionButton = d.findViewById<TextView>(R.id.buttonOk)
            showcaseActionButton.setOnClickListener {
                d.dismiss()
            }
            d.show()
        }
    }


    //connects video and draggable views.
    private fun DraggableLayout.bindDraggableLayout(videoTimelineView: VideoTimelineView) {
        // Called once from init, and applies to this DraggableLayout as the receiver.
        ScrollSyncManager.bindViews(this, videoTimelineView)
    }

    private fun setDependentData(videoTimelineViewWidth: Float, videoTotalDuration: Long) {
        // Packs the timeline width in pixels as a Float and the total duration as a Long for the
        // draggable layer.
        val dependentData = DependentData(videoTimelineViewWidth, videoTotalDuration)

        binding.layoutDraggable.setDependentData(dependentData)
    }
}
