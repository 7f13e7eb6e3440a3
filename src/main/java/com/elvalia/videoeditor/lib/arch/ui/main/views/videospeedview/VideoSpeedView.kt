/*
 * Panel whose five-step seek bar previews a playback speed, with Apply keeping it and Cancel going
 * back to the last kept speed. Each bar move maps the position through speedLevels, updates the
 * label and sends onSpeedChanged with updatingSpeedEvent. Apply copies that event into
 * oldSpeedEvent and sends onSpeedApplied, and Cancel moves the bar back and sends onSpeedReset.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videospeedview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.ui.listener.SeekBarChangeAdapter
import com.elvalia.videoeditor.lib.arch.ui.main.ViewSwitcher
import com.elvalia.videoeditor.lib.arch.util.extensions.number.FloatRounding
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.ActionSeekBarLayoutBindingBase

open class VideoSpeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewSwitcher.Refreshable {

    private val binding = inflateBinding<ActionSeekBarLayoutBindingBase>(R.layout.view_video_speed)

    var videoSpeedViewListener: VideoSpeedViewListener? = null

    /**
     * Last kept speed; both events start at 1.0, the speed at position 2.
     */
    var oldSpeedEvent = SpeedChangeEvent(1f)
    var updatingSpeedEvent = SpeedChangeEvent(1f)

    private val seekBarListener = object : SeekBarChangeAdapter() {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Every position 0 to 4 has an entry since max is 4; position 3 gives 1.5.
            val speed = FloatRounding.round(speedLevels[progress]!!)
            binding.labelView.text = resources.getString(R.string.video_speed_value, speed.toString())
            updatingSpeedEvent = SpeedChangeEvent(speed)
            videoSpeedViewListener?.onSpeedChanged(updatingSpeedEvent)
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ColorDrawable(ContextCompat.getColor(context, R.color.colorGrayBackground))

        // Set before the listener is attached, so the starting position fires nothing and the
        // label is set by hand below.
        binding.seekBar.max = 4
        binding.seekBar.progress = 2
        binding.seekBar.setOnSeekBarChangeListener(seekBarListener)
        binding.applyButton.setOnClickListener {
            oldSpeedEvent = updatingSpeedEvent
            videoSpeedViewListener?.onSpeedApplied(updatingSpeedEvent)
        }

        binding.cancelButton.setOnClickListener {
            // Moving back to the kept speed's position fires onProgressChanged if the position
            // differs, so the label follows; updatingSpeedEvent is then set to the kept speed.
            binding.seekBar.progress = speedLevels.entries.firstOrNull {
                FloatRounding.round(it.value) == FloatRounding.round(oldSpeedEvent.speed)
            }?.key ?: 2
            updatingSpeedEvent = oldSpeedEvent
            videoSpeedViewListener?.onSpeedReset(oldSpeedEvent)
        }

        binding.labelView.text = resources.getString(R.string.video_speed_value, "1.0")
    }

    /**
     * Matches exact float values only: setSpeed(1.25f) changes nothing, while setSpeed(1.5f) moves
     * the bar to 3, which sends onSpeedChanged if the bar was elsewhere, and keeps 1.5.
     */
    fun setSpeed(f: Float) {
        for ((key, value) in speedLevels) {
            if (value == f) {
                binding.seekBar.progress = key
                oldSpeedEvent = SpeedChangeEvent(value)
            }
        }
    }

    /**
     * Re-sends the kept speed, not the one being previewed.
     */
    override fun refresh() {
        videoSpeedViewListener?.onSpeedReset(oldSpeedEvent)
    }

    data class SpeedChangeEvent(val speed: Float)

    interface VideoSpeedViewListener {
        fun onSpeedChanged(event: SpeedChangeEvent)
        fun onSpeedApplied(event: SpeedChangeEvent)
        fun onSpeedReset(event: SpeedChangeEvent)
    }

    companion object {
        // Seek bar position to playback speed
        private val speedLevels = hashMapOf(
            0 to .5f,
            1 to .75f,
            2 to 1.0f,
            3 to 1.5f,
            4 to 2.0f
        )
    }
}
