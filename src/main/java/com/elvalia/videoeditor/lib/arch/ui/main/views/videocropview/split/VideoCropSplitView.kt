/*
 * Shows a split point over the video's frames with a MediaSplitView whose length comes from the
 * data source, plus start and total duration texts and a floating time label. The split and
 * indicator callbacks drive the same label: its text is the reported time, it is centred on the
 * reported position, and it is visible while dragging and hidden on release. setVideoDataSource
 * sets up the frames, the length and the texts. getSplitDuration reads the chosen point back from
 * the split view.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.split

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.library.ui.splitview.MediaSplitView
import com.elvalia.videoeditor.lib.arch.library.ui.splitview.MediaSplitView.STATE
import com.elvalia.videoeditor.lib.arch.ui.time.TimeFormatter
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.AbstractMediaSplitBinding

class VideoCropSplitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MediaSplitView.IndicatorListener,
    MediaSplitView.SplitListener {

    private lateinit var videoDataSource: VideoDataSource
    private val binding: AbstractMediaSplitBinding =
        inflateBinding(R.layout.cv_video_crop_split_view)

    init {
        orientation = VERTICAL
        this.binding.mediaSplitView.setSplitListener(this)
        this.binding.mediaSplitView.setIndicatorListener(this)
    }

    /**
     * Handles the split and indicator callbacks the same way, so whichever one fires last sets the
     * label.
     */
    override fun onSplitChanged(position: Float, time: Long, state: STATE) {
        binding.draggingDurationText.text = TimeFormatter.formatTime(time)
        updateLabelPosition(position)
        when (state) {
            STATE.RELEASED -> binding.draggingDurationText.visibility = View.INVISIBLE
            STATE.DRAGGING -> binding.draggingDurationText.visibility = View.VISIBLE
        }
    }

    override fun onIndicatorChanged(position: Float, time: Long, state: STATE) {
        binding.draggingDurationText.text = TimeFormatter.formatTime(time)
        updateLabelPosition(position)
        when (state) {
            STATE.RELEASED -> binding.draggingDurationText.visibility = View.INVISIBLE
            STATE.DRAGGING -> binding.draggingDurationText.visibility = View.VISIBLE
        }
    }

    /**
     * Nothing else here refreshes the texts, so the start text keeps the startDuration value from
     * this call.
     */
    fun setVideoDataSource(videoDataSource: VideoDataSource) {
        this.videoDataSource = videoDataSource

        binding.cropFramesView.setVideoDataSource(videoDataSource = videoDataSource)

        binding.mediaSplitView.setTotalDuration(videoDataSource.videoTotalDuration)
        binding.startDurationText.text = formatStartDuration(videoDataSource = videoDataSource)
        binding.totalDurationText.text = resources.getString(
            R.string.total_duration,
            formatTotalDuration(videoDataSource = videoDataSource)
        )
    }

    /**
     * Reads the split point from the split view's indicator, not from the data source.
     */
    fun getSplitDuration(): Long = binding.mediaSplitView.getIndicatorDuration()

    /**
     * The label is not measured here, so measuredWidth comes from its last measure pass. The
     * margin_12dp pixel size is added after centring. For example, position 200, width 80 and an
     * offset of 36 px give a left margin of 196.
     */
    private fun updateLabelPosition(leftPosition: Float) {
        val layoutParams = binding.draggingDurationText.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(
            leftPosition.toInt() - binding.draggingDurationText.measuredWidth / 2 + resources.getDimensionPixelSize(
                R.dimen.margin_12dp
            ),
            layoutParams.topMargin,
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
        binding.draggingDurationText.layoutParams = layoutParams
    }

    /**
     * The total text uses videoDuration, while the split view's length uses videoTotalDuration.
     */
    private fun formatTotalDuration(videoDataSource: VideoDataSource): String {
        return TimeFormatter.formatTime(videoDataSource.videoDuration)
    }

    private fun formatStartDuration(videoDataSource: VideoDataSource): String {
        return TimeFormatter.formatTime(videoDataSource.startDuration)
    }
}
