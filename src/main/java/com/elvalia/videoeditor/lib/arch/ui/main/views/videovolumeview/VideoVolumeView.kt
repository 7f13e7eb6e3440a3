/*
 * Presents a 0 to 100 seek bar with apply and cancel buttons for choosing a volume, and mirrors
 * the bar's progress both in the title text and as a fraction in updatingVolume. Every change of
 * progress reports onVolumeChanged. Apply reports the pending fraction, while cancel and refresh
 * report oldVolume, which setVolume records before it moves the bar.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videovolumeview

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
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.AbstractApplyCancelBinding

/**
 * View used to change video volume.
 */
open class VideoVolumeView : LinearLayout, ViewSwitcher.Refreshable {

    /**
     * Volumes sent from the seek bar are fractions of its range, so progress 100 arrives as 1.0.
     */
    interface VideoVolumeViewListener {
        fun onVolumeChanged(volume: Float)
        fun onVolumeApplied(volume: Float)
        fun onVolumeReverted(volume: Float)
    }

    var videoVolumeViewListener: VideoVolumeViewListener? = null

    private val binding: AbstractApplyCancelBinding =
        inflateBinding(R.layout.view_video_volume)

    /**
     * oldVolume is the last value passed to setVolume and is sent back on cancel and refresh,
     * while updatingVolume follows the bar and is sent on apply.
     */
    var oldVolume = 1.0f
    var updatingVolume = 1.0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        this.orientation = VERTICAL
        this.gravity = Gravity.CENTER

        this.background =
            ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorGrayBackground))
        // Progress is set before the listener is attached, so no callback fires here, which is why
        // the title is filled in by hand below.
        binding.seekBar.max = 100
        binding.seekBar.progress = 100
        // Property initializers, including seekBarListener, run before this constructor body, so
        // the listener already exists when it is registered.
        binding.seekBar.setOnSeekBarChangeListener(seekBarListener)

        binding.applyButton.setOnClickListener {
            videoVolumeViewListener?.onVolumeApplied(updatingVolume)
        }
        binding.cancelButton.setOnClickListener {
            videoVolumeViewListener?.onVolumeReverted(oldVolume)
        }
        binding.titleText.text = "100"
    }

    private val seekBarListener = object : SeekBarChangeAdapter() {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            binding.titleText.text = progress.toString()
            // Progress 75 becomes 0.75.
            updatingVolume = progress.toFloat() / 100f
            videoVolumeViewListener?.onVolumeChanged(updatingVolume)
        }
    }

    /**
     * Records the value as oldVolume and then moves the bar, truncating, so 0.555 lands on 55.
     * When the progress actually changes, seekBarListener updates the title and updatingVolume and
     * calls onVolumeChanged.
     */
    fun setVolume(volume: Float) {
        this.oldVolume = volume
        binding.seekBar.progress = (volume * 100).toInt()
    }

    /**
     * Refreshing drops any pending change by reporting oldVolume as reverted.
     */
    override fun refresh() {
        videoVolumeViewListener?.onVolumeReverted(oldVolume)
    }
}
