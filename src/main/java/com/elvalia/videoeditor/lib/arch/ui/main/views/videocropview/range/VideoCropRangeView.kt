/*
 * Shows a trim range over the video's frames: a RangeView whose values are durations from zero to
 * the video's total duration, start and total duration texts, a floating label that follows the
 * dragged handle, and a playback position indicator. setVideoDataSource must run first, since it
 * sets the lateinit data source that value changes and updateDurationTexts read, and seeds the
 * range from its start and end. Each value change writes the truncated start and end back into the
 * data source and then calls onVideoCroppingChangedListener. When dragging ends,
 * onVideoCroppingEndListener gets the range's current left and right values.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.range

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.Direction
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.DraggingState
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.RangeView
import com.elvalia.videoeditor.lib.arch.ui.time.TimeFormatter
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.AbstractVideoCropBinding

class VideoCropRangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RangeView.RangeDraggingChangeListener,
    RangeView.RangePositionChangeListener, RangeView.RangeValueChangeListener {

    private lateinit var videoDataSource: VideoDataSource
    private val binding: AbstractVideoCropBinding =
        inflateBinding(R.layout.cv_video_crop_range_view)

    /**
     * Called on every range value change with the truncated start and end and the handle that
     * caused it.
     */
    var onVideoCroppingChangedListener: ((startDuration: Long, endDuration: Long, triggerView: Direction) -> Unit)? =
        null
    /**
     * Called on each DRAGGING_END state with values read back from the range view, not from the
     * data source.
     */
    var onVideoCroppingEndListener: ((startDuration: Long, endDuration: Long) -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.rangeView.setRangePositionChangeListener(this)
        binding.rangeView.setRangeDraggingChangeListener(this)
        binding.rangeView.setRangeValueChangeListener(this)
    }

    /**
     * The label shows the value truncated to a Long and is centred on the handle's x position.
     */
    override fun onRangePositionChanged(left: Float, value: Float) {
        binding.draggingDurationText.text = TimeFormatter.formatTime(value.toLong())
        updateDraggingLabelPosition(left)
    }

    override fun onRangeDraggingChanged(leftPosition: Float, leftValue: Float) {
        binding.draggingDurationText.text = TimeFormatter.formatTime(leftValue.toLong())
        updateDraggingLabelPosition(leftPosition)
    }

    /**
     * NO_DRAGGING hides the label. DRAGGING_END leaves its visibility as it is and reports the
     * final range. Any other state shows it.
     */
    override fun onDraggingStateChanged(draggingState: DraggingState) {
        when (draggingState) {
            DraggingState.NO_DRAGGING -> {
                binding.draggingDurationText.visibility = View.INVISIBLE
            }
            DraggingState.DRAGGING_END -> {
                onVideoCroppingEndListener?.invoke(getLeftDuration(), getRightDuration())
            }
            else -> {
                binding.draggingDurationText.visibility = View.VISIBLE
            }
        }
    }

    override fun onRangeValueChanged(
        leftPosition: Float,
        rightPosition: Float,
        leftValue: Float,
        rightValue: Float,
        trigger: Direction
    ) {
        // The data source is updated before the listener runs, so texts it refreshes show the new
        // start and end. Float values are truncated toward zero by toLong.
        videoDataSource.startDuration = leftValue.toLong()
        videoDataSource.endDuration = rightValue.toLong()
        onVideoCroppingChangedListener?.invoke(leftValue.toLong(), rightValue.toLong(), trigger)
    }

    /**
     * The bounds are set before the current values, in the same duration units. For example, a
     * total of 60000 with start 5000 and end 20000 gives a 0..60000 range with its handles at 5000
     * and 20000. Durations become Float, so values above 16777216 lose exact precision.
     */
    fun setVideoDataSource(videoDataSource: VideoDataSource) {
        this.videoDataSource = videoDataSource

        binding.cropFramesView.setVideoDataSource(videoDataSource = videoDataSource)

        binding.rangeView.setMinValue(0f)
        binding.rangeView.setMaxValue(videoDataSource.videoTotalDuration.toFloat())
        binding.rangeView.setCurrentValues(
            videoDataSource.startDuration.toFloat(),
            videoDataSource.endDuration.toFloat()
        )

        updateDurationTexts()
    }

    /**
     * Truncates the range's Float value toward zero, so 1234.9f gives 1234.
     */
    fun getLeftDuration(): Long = binding.rangeView.getLeftValue().toLong()

    fun getRightDuration(): Long = binding.rangeView.getRightValue().toLong()

    /**
     * The indicator stays hidden until updateIndicatorPosition next runs.
     */
    fun hideCurrentIndicator() {
        binding.timeIndicatorView.visibility = View.INVISIBLE
    }

    /**
     * This needs setVideoDataSource first. The start text reads startDuration, which
     * onRangeValueChanged updates, so calling this after a drag shows the new start. The total
     * text wraps videoDuration in the total_duration string.
     */
    fun updateDurationTexts() {
        binding.startDurationText.text = formatStartDuration(videoDataSource = videoDataSource)
        binding.totalDurationText.text = resources.getString(
            R.string.total_duration,
            formatTotalDuration(videoDataSource = videoDataSource)
        )
    }

    /**
     * Places the indicator by setting its left margin to the range view's pixel position for the
     * duration, truncated to an Int, and keeps the other margins.
     */
    fun updateIndicatorPosition(
        currentDuration: Long
    ) {
        val horizontalPosition = binding.rangeView.valueToPosition(currentDuration.toFloat())
        val layoutParams = binding.timeIndicatorView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(
            horizontalPosition.toInt(),
            layoutParams.topMargin,
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
        binding.timeIndicatorView.layoutParams = layoutParams
        binding.timeIndicatorView.requestLayout()
        // Showing the indicator here also reverses hideCurrentIndicator.
        if (binding.timeIndicatorView.visibility != View.VISIBLE) {
            binding.timeIndicatorView.visibility = View.VISIBLE
        }
    }

    private fun updateDraggingLabelPosition(leftPosition: Float) {
        // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the width needed for the
        // text just set.
        binding.draggingDurationText.measure(0, 0)
        val draggingParams =
            binding.draggingDurationText.layoutParams as RelativeLayout.LayoutParams
        // Subtracting half the width centres the label on the handle. For example, position 200
        // and width 80 give a left margin of 160.
        draggingParams.setMargins(
            leftPosition.toInt() - binding.draggingDurationText.measuredWidth / 2,
            draggingParams.topMargin,
            draggingParams.rightMargin,
            draggingParams.bottomMargin
        )
        // Assigning the params back makes the view request a new layout with the new margin.
        binding.draggingDurationText.layoutParams = draggingParams
    }

    private fun formatTotalDuration(videoDataSource: VideoDataSource): String {
        return TimeFormatter.formatTime(videoDataSource.videoDuration)
    }

    private fun formatStartDuration(videoDataSource: VideoDataSource): String {
        return TimeFormatter.formatTime(videoDataSource.startDuration)
    }
}
