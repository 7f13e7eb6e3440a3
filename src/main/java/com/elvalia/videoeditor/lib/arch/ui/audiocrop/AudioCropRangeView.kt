/*
 * A vertical layout wraps a RangeView for picking the start and end of an audio clip, a floating
 * label that follows the dragged thumb, a playback indicator and a time text. It registers itself
 * on the RangeView for thumb moves and drag states. It also acts as the player's ProgressListener,
 * so playback moves the indicator and updates the elapsed time. setAudioData must run before any
 * progress arrives: it bounds the range to the full duration, places the thumbs and fills
 * audioData, which onProgress reads. When a drag ends, the current left and right values go to
 * onAudioCroppingEndListener.
 */
package com.elvalia.videoeditor.lib.arch.ui.audiocrop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.DraggingState
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.RangeView
import com.elvalia.videoeditor.lib.arch.ui.player.audio.exoplayer.ClippedAudioPlayer
import com.elvalia.videoeditor.lib.arch.ui.time.TimeFormatter.formatTime
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.AbstractRangeDurationBinding

class AudioCropRangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), RangeView.RangeDraggingChangeListener,
    RangeView.RangePositionChangeListener,
    ClippedAudioPlayer.ProgressListener {

    private val binding: AbstractRangeDurationBinding =
        inflateBinding(R.layout.cv_audio_crop_range_view)

    private lateinit var audioData: AudioData

    /**
     * Receives the left and right values as Long, truncated from the RangeView floats, once per
     * finished drag.
     */
    var onAudioCroppingEndListener: ((Long, Long) -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.rangeView.apply {
            setRangePositionChangeListener(this@AudioCropRangeView)
            setRangeDraggingChangeListener(this@AudioCropRangeView)
        }
    }

    /**
     * toLong drops the fraction, so a thumb at 1234.9 reports 1234.
     */
    fun getLeftDuration() = binding.rangeView.leftValue.toLong()

    fun getRightDuration() = binding.rangeView.rightValue.toLong()

    /**
     * Both thumbs share one label: its text becomes the dragged thumb's time, and it is centered
     * on that thumb's screen x.
     */
    override fun onLeftValueChanged(screenPos: Float, time: Float) {
        binding.draggingDurationText.text = formatTime(time.toLong())
        positionLabel(screenPos)
    }

    override fun onRightValueChanged(screenPos: Float, time: Float) {
        binding.draggingDurationText.text = formatTime(time.toLong())
        positionLabel(screenPos)
    }

    /**
     * NO_DRAGGING hides the label and DRAGGING_END reports the range without touching visibility;
     * every other state shows it.
     */
    override fun onDraggingStateChanged(draggingState: DraggingState) {
        when (draggingState) {
            DraggingState.NO_DRAGGING -> {
                binding.draggingDurationText.visibility = View.INVISIBLE
            }
            DraggingState.DRAGGING_END -> {
                onAudioCroppingEndListener?.invoke(getLeftDuration(), getRightDuration())
            }
            else -> {
                binding.draggingDurationText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The text reads elapsed time over clip length, e.g. 3000 elapsed on a 5000 to 20000 clip
     * gives 00:03.0 / 00:15.0.
     */
    override fun onProgress(currentDuration: Long) {
        binding.totalDurationText.text = formatElapsedRange(currentDuration, audioData)
        positionIndicator(currentDuration)
    }

    fun setAudioData(audioData: AudioData) {
        this.audioData = audioData
        binding.rangeView.apply {
            minValue = 0f
            // The track spans the whole audio from zero, while the thumbs start at the stored
            // crop.
            maxValue = audioData.totalDuration.toFloat()
            setCurrentValues(audioData.startDuration, audioData.endDuration)
        }
        binding.totalDurationText.text = formatTotalRange(audioData)
    }

    private fun positionLabel(xPos: Float) {
        // Measured with UNSPECIFIED so measuredWidth is valid before layout; the left margin is x
        // minus half that width, e.g. x 300 and width 80 give 260. The cast requires the label's
        // parent to be a RelativeLayout.
        binding.draggingDurationText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val params = (binding.draggingDurationText.layoutParams as RelativeLayout.LayoutParams)
        params.setMargins(
            xPos.toInt() - (binding.draggingDurationText.measuredWidth / 2),
            params.topMargin,
            params.rightMargin,
            params.bottomMargin
        )
        binding.draggingDurationText.layoutParams = params
    }

    private fun positionIndicator(currentVideoTime: Long) {
        // The indicator stays hidden until the first progress callback.
        if (binding.timeIndicatorView.visibility != View.VISIBLE) {
            binding.timeIndicatorView.visibility = View.VISIBLE
        }

        // valueToPosition turns the time into a screen x that is used directly as the left margin,
        // so the indicator's left edge, not its center, marks the time.
        val currentPos = binding.rangeView.valueToPosition(currentVideoTime)
        val params = binding.timeIndicatorView.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(
            currentPos.toInt(),
            params.topMargin,
            params.rightMargin,
            params.bottomMargin
        )
        binding.timeIndicatorView.layoutParams = params
    }

    /**
     * Shows crop start over crop length, not start over end: start 5000 and end 20000 give 00:05.0
     * / 00:15.0.
     */
    private fun formatTotalRange(trimmedVideoViewState: AudioData) = formatTime(
        trimmedVideoViewState.startDuration
    ) + " / " + formatTime(
        trimmedVideoViewState.endDuration - trimmedVideoViewState.startDuration
    )

    private fun formatElapsedRange(elapsedDuration: Long, trimmedVideoViewState: AudioData) =
        formatTime(elapsedDuration) + " / " + formatTime(
            trimmedVideoViewState.endDuration - trimmedVideoViewState.startDuration
        )
}
