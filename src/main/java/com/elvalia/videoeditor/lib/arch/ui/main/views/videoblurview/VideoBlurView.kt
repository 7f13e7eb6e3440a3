/*
 * Shows a blur-level seek bar (0 to 4, starting at 2) with apply and cancel buttons and reports
 * choices to an OnBlurChangeListener. Every seek bar change, whether from the user or from code,
 * becomes a BLUR event that is sent through onBlurChanged and kept as the pending choice. Apply
 * sends the pending choice, while cancel and refresh send the saved restore point.
 * setBackgroundBlur resets both and moves the seek bar to match.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videoblurview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.BackgroundType
import com.elvalia.videoeditor.lib.arch.ui.listener.SeekBarChangeAdapter
import com.elvalia.videoeditor.lib.arch.ui.main.ViewSwitcher
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.ActionSeekBarBindingBase

class VideoBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewSwitcher.Refreshable {

    private val binding: ActionSeekBarBindingBase =
        inflateBinding(R.layout.view_video_blur)

    var videoBlurViewListener: OnBlurChangeListener? = null

    /**
     * Restore point sent on cancel and refresh; only setBackgroundBlur replaces it.
     */
    var oldBlurEvent = BlurChangedEvent(BackgroundType.BLUR, 2)
    /**
     * Pending choice sent on apply. Moving the seek bar replaces it with a BLUR event, so a type
     * passed to setBackgroundBlur is lost once the level changes.
     */
    var updatingBlurEvent = BlurChangedEvent(BackgroundType.BLUR, 2)

    private val seekBarListener = object : SeekBarChangeAdapter() {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            binding.labelView.text = progress.toString()
            updatingBlurEvent = BlurChangedEvent(BackgroundType.BLUR, progress)
            videoBlurViewListener?.onBlurChanged(updatingBlurEvent)
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ColorDrawable(
            ContextCompat.getColor(
                context,
                R.color.colorGrayBackground
            )
        )

        // Progress is set before the listener is registered, so no change event fires for the
        // start value and the label has to be set by hand below.
        binding.seekBar.max = 4
        binding.seekBar.progress = 2
        binding.seekBar.setOnSeekBarChangeListener(seekBarListener)
        binding.applyButton.setOnClickListener { onApplyClick(it) }
        binding.cancelButton.setOnClickListener { onResetClick(it) }
        binding.labelView.text = "2"
    }

    private fun onApplyClick(v: View) {
        videoBlurViewListener?.onBlurApplied(updatingBlurEvent)
    }

    private fun onResetClick(v: View) {
        // The seek bar goes back to oldBlurEvent's level. When the value changes,
        // onBlurChanged fires before onBlurReverted.
        binding.seekBar.progress = oldBlurEvent.blurLevel
        videoBlurViewListener?.onBlurReverted(oldBlurEvent)
    }

    /**
     * SeekBar notifies its listener only when the value actually changes: moving from 2 to 3 also
     * fires onBlurChanged, while passing the current level fires nothing.
     */
    fun setBackgroundBlur(backgroundType: BackgroundType, blurLevel: Int) {
        oldBlurEvent = BlurChangedEvent(backgroundType, blurLevel)
        updatingBlurEvent = BlurChangedEvent(backgroundType, blurLevel)
        binding.seekBar.progress = blurLevel
    }

    override fun refresh() {
        videoBlurViewListener?.onBlurReverted(oldBlurEvent)
    }

    interface OnBlurChangeListener {
        fun onBlurChanged(blurChangedEvent: BlurChangedEvent)
        fun onBlurApplied(blurChangedEvent: BlurChangedEvent)
        fun onBlurReverted(blurChangedEvent: BlurChangedEvent)
    }

    data class BlurChangedEvent(
        val backgroundType: BackgroundType,
        val blurLevel: Int
    )

    companion object
}
