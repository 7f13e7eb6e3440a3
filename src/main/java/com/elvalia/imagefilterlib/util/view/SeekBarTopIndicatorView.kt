/*
 * Shows a percentage label above a seek bar and moves it along with the thumb. The caller passes
 * the bar, its progress and whether the scale is one-sided or centred to updateIndicator. That
 * method sets the label text and shifts the label container by a margin on the start side for the
 * current layout direction. showIndicator and hideIndicator only fade that container in and out,
 * so position and visibility are handled separately.
 */
package com.elvalia.imagefilterlib.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.elvalia.filterdatalib.japper.model.FilterProgressDirection
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.binding.ViewSeekbarTopIndicatorBinding
import com.elvalia.imagefilterlib.util.extensions.inflateAndAttach

class SeekBarTopIndicatorView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context,
    attrs,
    defStyleAttr
) {

    val binding = inflateAndAttach<ViewSeekbarTopIndicatorBinding>(R.layout.view_seekbar_top_indicator)
    private var paddingInset: Int = resources.getDimensionPixelSize(R.dimen.paddingInsetSeekbar)
    private var indicatorMarginExtra: Int = resources.getDimensionPixelSize(R.dimen.seekbarIndicatorMarginExtra)

    fun updateIndicator(seekBar: SeekBar?, progress: Int, direction: FilterProgressDirection) {
        val seekBarWidth = seekBar?.measuredWidth ?: 0
        // The track width excludes the padding on both sides; for example, a 540 px bar with
        // paddingInset 20 gives 500.
        val actualWidth = seekBarWidth - paddingInset * 2

        // The thumb's distance along the track in pixels; for example, progress 50 of max 100 on a
        // 500 px track gives 250.
        val thumbOffset = progress * actualWidth.toFloat() / (seekBar?.max ?: 0)

        binding.textViewProgress.text = formatProgressText(seekBar, progress, direction)

        val params = binding.layoutSeekBarProgress.layoutParams
        // The offset becomes leftMargin in LTR and rightMargin in RTL, so the label follows the
        // thumb from the start edge; half the inset is added and the extra margin subtracted, so
        // 250 + 10 − 8 = 252 with an extra of 8.
        when (layoutDirection) {
            LAYOUT_DIRECTION_LTR -> {
                (params as ViewGroup.MarginLayoutParams).leftMargin =
                    thumbOffset.toInt() + (paddingInset / 2.0f).toInt() - indicatorMarginExtra
            }
            LAYOUT_DIRECTION_RTL -> {
                (params as ViewGroup.MarginLayoutParams).rightMargin =
                    thumbOffset.toInt() + (paddingInset / 2.0f).toInt() - indicatorMarginExtra
            }
        }
        // Assigning layoutParams again triggers a new layout pass, so the changed margin takes
        // effect.
        binding.layoutSeekBarProgress.layoutParams = params
    }

    fun showIndicator() {
        binding.layoutSeekBarProgress
            .animate()
            .alpha(ALPHA_VISIBLE)
            .setDuration(ANIMATION_DURATION_VISIBLE)
            .start()
    }

    fun hideIndicator() {
        binding.layoutSeekBarProgress
            .animate()
            .alpha(ALPHA_INVISIBLE)
            .setDuration(ANIMATION_DURATION_INVISIBLE)
            .start()
    }

    // UNIDIRECTIONAL maps 0..max to 0..100; BIDIRECTIONAL centres on max/2 and maps to −50..50, so
    // max 200 and progress 150 give (150−100)×50/100 = 25. A null bar uses max 1, and results are
    // truncated toward zero.
    private fun formatProgressText(bar: SeekBar?, progress: Int, direction: FilterProgressDirection): String {
        val barMax = bar?.max?.toFloat() ?: 1f
        val halfBarMax = barMax / 2f
        return when (direction) {
            FilterProgressDirection.UNIDIRECTIONAL -> (progress * 100f / barMax)
            FilterProgressDirection.BIDIRECTIONAL -> ((progress - halfBarMax) * 50f / halfBarMax)
        }
            .toInt()
            .toString()
    }

    companion object {
        const val ALPHA_VISIBLE = 1.0f
        const val ALPHA_INVISIBLE = 0.0f
        const val ANIMATION_DURATION_VISIBLE = 300L
        const val ANIMATION_DURATION_INVISIBLE = 300L
    }
}
