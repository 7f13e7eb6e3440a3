/*
 * Hosts a two-tab editor for one video: tab 0 trims it to a start and end range, and tab 1 splits
 * it into two parts at one point. bindVideoParams must run first. It saves the data source's
 * bounds as a restore point, feeds both child views, reports the starting range and turns on
 * playback handling. While that handling is on, player callbacks move the position indicator and
 * keep playback inside the chosen range through onStartChanged. Apply writes new bounds into the
 * data source, creating a second VideoParams for a split; cancel and refresh write back the saved
 * bounds; all three end playback handling.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder
import com.elvalia.videoeditor.lib.arch.data.statemanager.helper.VideoParamValidator
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.ScrollSyncManager
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.Direction
import com.elvalia.videoeditor.lib.arch.ui.main.ViewSwitcher
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoControllerListener
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoDurationChangeEvent
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.arch.util.databinding.showToast
import com.elvalia.videoeditor.lib.binding.CropBaseBinding

class VideoCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewSwitcher.Refreshable, VideoControllerListener {

    private val binding: CropBaseBinding = inflateBinding(R.layout.view_crop_video)

    var videoCropViewListener: OnCropChangeListener? = null
    private var videoParams: VideoParams? = null
    /**
     * Bounds from bindVideoParams, written back into the data source on cancel or refresh.
     */
    private var originalStartDuration: Long = 0
    private var originalEndDuration: Long = 0

    /**
     * Latest range reported by the crop view, used to keep playback inside it.
     */
    private var startDuration = 0L
    private var endDuration = 0L

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ColorDrawable(ContextCompat.getColor(context, R.color.colorGrayBackground))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabVisibility(binding.tabLayout.selectedTabPosition)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.buttonCancel.setOnClickListener { onCancelClick(it) }
        binding.buttonApply.setOnClickListener { onConfirmClick(it) }
        // Changes are dropped until bindVideoParams has supplied the video.
        binding.videoCropView.onVideoCroppingChangedListener = { stDuration, endDuration, direction ->
            videoParams?.let {
                val videoId = it.videoId
                this.startDuration = stDuration
                this.endDuration = endDuration
                videoCropViewListener?.onRangeChanged(videoId, stDuration, endDuration, direction)
                binding.videoCropView.updateDurationTexts()
            }
        }
    }

    private fun onConfirmClick(view: View) {
        // A tab position other than 0 or 1 makes the button do nothing.
        when (binding.tabLayout.selectedTabPosition) {
            0 -> applyRange()
            1 -> applySplit()
        }
    }

    private fun onCancelClick(view: View) {
        videoParams?.run {
            // Inside this nested run the data source is the innermost receiver, so these lines
            // reset its bounds, not this view's own startDuration and endDuration fields.
            videoDataSource.run {
                startDuration = originalStartDuration
                endDuration = originalEndDuration
            }
            val cropResult = CropResult.createTrim(this)
            videoCropViewListener?.onCropCancelled(cropResult)
        }
        isActive = false
    }

    /**
     * Gates onStateChanged. bindVideoParams sets it, and apply, cancel and refresh clear it, but a
     * failed validation leaves it set.
     */
    private var isActive = false

    fun bindVideoParams(videoParams: VideoParams) {
        selectFirstTab()
        this.videoParams = videoParams
        startDuration = videoParams.videoDataSource.startDuration
        endDuration = videoParams.videoDataSource.endDuration
        originalStartDuration = videoParams.videoDataSource.startDuration
        originalEndDuration = videoParams.videoDataSource.endDuration

        binding.videoCropView.setVideoDataSource(videoParams.videoDataSource)
        binding.videoSplitView.setVideoDataSource(videoParams.videoDataSource)
        // Scroll syncing is switched off while this panel is bound.
        ScrollSyncManager.enabled = false
        // The listener gets the saved range at once, tagged with a LEFT direction.
        videoCropViewListener?.onRangeChanged(
            videoId = videoParams.videoId,
            startDuration = startDuration,
            endDuration = endDuration,
            direction = Direction.LEFT
        )
        isActive = true
    }

    /**
     * Keeps playback within about 100 of the range. With start 5000 and end 20000, a position of
     * 4850 (4950 < 5000) or 19950 (20050 > 20000) asks the listener to jump to 5100, and a
     * position of 10000 does nothing.
     */
    override fun onStateChanged(videoDurationChangeEvent: VideoDurationChangeEvent) {
        val currentVideoParams = videoParams
        if (currentVideoParams != null && isActive) {
            binding.videoCropView.updateIndicatorPosition(videoDurationChangeEvent.currentTrackDuration)
            if (videoDurationChangeEvent.currentTrackDuration + 100 < startDuration) {
                // Playing video, can not be less than range start
                videoCropViewListener?.onStartChanged(currentVideoParams.videoId, startDuration + 100)
            } else if (videoDurationChangeEvent.currentTrackDuration + 100 > endDuration) {
                // Past the range end, go back to the range start
                videoCropViewListener?.onStartChanged(currentVideoParams.videoId, startDuration + 100)
            }
        }
    }

    override fun onTimelineUpdated(videoDurationChangeEvent: VideoDurationChangeEvent) {
        // no-op
    }

    /**
     * The indicator is hidden when playback ends or pauses, and the next onStateChanged moves it
     * again while the panel is active.
     */
    override fun onPlaybackEnded() {
        binding.videoCropView.hideCurrentIndicator()
    }

    override fun onPaused() {
        binding.videoCropView.hideCurrentIndicator()
    }

    override fun onPlayed() {}

    /**
     * Does the same restore and cancel report as the cancel button.
     */
    override fun refresh() {
        videoParams?.run {
            this.videoDataSource.startDuration = originalStartDuration
            this.videoDataSource.endDuration = originalEndDuration
            val cropResult = CropResult.createTrim(this)
            videoCropViewListener?.onCropCancelled(cropResult)
        }
        isActive = false
    }

    /**
     * The validator returns -1 for a valid range or a string resource id otherwise. On failure
     * only a toast is shown and the panel stays active. The bounds come from the crop view itself,
     * not from the startDuration and endDuration fields.
     */
    private fun applyRange() {
        val errorMessageResource = VideoParamValidator.validateVideoDuration(binding.videoCropView.getLeftDuration(), binding.videoCropView.getRightDuration())
        if (errorMessageResource == -1) {
            videoParams?.run {
                this.videoDataSource.startDuration = binding.videoCropView.getLeftDuration()
                this.videoDataSource.endDuration = binding.videoCropView.getRightDuration()
                val cropResult = CropResult.createTrim(this)
                videoCropViewListener?.onCropApplied(cropResult)
            }
            isActive = false
        } else {
            context.showToast(context.getString(errorMessageResource))
        }
    }

    private fun applySplit() {
        // Both parts meet at the same split point, so both values come from one call.
        val leftSplitValue = binding.videoSplitView.getSplitDuration()
        val rightSplitValue = binding.videoSplitView.getSplitDuration()

        val currentVideoParams = videoParams
        val videoDataSource = currentVideoParams?.videoDataSource
        // With no bound video the total is 0, and the second part is checked as running from the
        // split point to 0.
        val totalDuration: Long = videoDataSource?.videoTotalDuration ?: 0

        val validationResultForFirstTrack = VideoParamValidator.validateVideoDuration(0, leftSplitValue)
        val validationResultForSecondTrack = VideoParamValidator.validateVideoDuration(rightSplitValue, totalDuration)
        if (validationResultForFirstTrack != -1) {
            context.showToast(context.getString(validationResultForFirstTrack))
            return
        }
        if (validationResultForSecondTrack != -1) {
            context.showToast(context.getString(validationResultForSecondTrack))
            return
        }

        videoParams?.let {
            // The second VideoParams is created from the current one before its bounds change.
            // With a 60000 total and a 20000 split, the original keeps 0 to 20000 and the new one
            // gets 20000 to 60000.
            val newVideoParams = StateHolder.create(it, it.videoType)

            it.videoDataSource.startDuration = 0
            it.videoDataSource.endDuration = leftSplitValue

            newVideoParams.videoDataSource.startDuration = rightSplitValue
            newVideoParams.videoDataSource.endDuration = totalDuration

            val cropResult = CropResult.createSplit(it, newVideoParams)
            videoCropViewListener?.onCropApplied(cropResult)
        }
        isActive = false
    }

    private fun selectFirstTab() {
        // Selecting a tab that is already selected only triggers onTabReselected, which does
        // nothing here, so visibility is also updated directly.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0), true)
        updateTabVisibility(0)
    }

    /**
     * The hidden view is made INVISIBLE rather than GONE, so both views keep their layout space.
     */
    private fun updateTabVisibility(position: Int) {
        when (position) {
            0 -> {
                binding.videoCropView.run {
                    visibility = View.VISIBLE
                    isClickable = true
                    isFocusable = false
                }
                binding.videoSplitView.run {
                    visibility = View.INVISIBLE
                    isClickable = true
                    isFocusable = false
                }
            }

            1 -> {
                binding.videoSplitView.run {
                    visibility = View.VISIBLE
                    isClickable = true
                    isFocusable = true
                }
                binding.videoCropView.run {
                    visibility = View.INVISIBLE
                    isClickable = false
                    isFocusable = false
                }
            }
        }
    }

    /**
     * onStartChanged requests a playback jump and onRangeChanged reports live range edits.
     * onCropApplied carries the final trim or split result, and onCropCancelled carries the
     * restored bounds.
     */
    interface OnCropChangeListener {
        fun onStartChanged(videoId: Int, startDuration: Long)
        fun onRangeChanged(videoId: Int, startDuration: Long, endDuration: Long, direction: Direction)
        fun onCropApplied(cropResult: CropResult)
        fun onCropCancelled(cropResult: CropResult)
    }

    companion object
}
