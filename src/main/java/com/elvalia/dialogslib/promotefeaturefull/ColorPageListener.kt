/*
 * Recolors a button's rounded background while a ViewPager scrolls, blending each page's color
 * with the next page's color by the scroll offset. Only onPageScrolled does any work. The color
 * list is indexed by page position, so it needs one entry per page.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.elvalia.dialogslib.R

class ColorPageListener(private val buttonView: View,
                        private val mColors: List<Int>)
    : ViewPager.OnPageChangeListener {

    private val argbEvaluator = ArgbEvaluatorCompat()

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        val color = colorAt(position, positionOffset)

        // A new drawable is built on every scroll callback, with its corner radius taken from
        // R.dimen.radiusPromotionButton.
        val gradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = buttonView.context.resources.getDimension(R.dimen.radiusPromotionButton)
        }
        buttonView.background = gradientDrawable
    }

    override fun onPageSelected(position: Int) {}

    /**
     * Determines the color that needs to be shown in this position and offset.
     */
    private fun colorAt(position: Int, positionOffset: Float): Int {
        // The last page has no next color to blend toward, so its own color is returned unchanged.
        if (position == mColors.size - 1) { // Last page
            return mColors[position]
        }
        val startColor = mColors[position]
        val endColor = mColors[position + 1]
        // Example: at position 0 with offset 0.5, each ARGB channel lands halfway between colors 0
        // and 1.
        return argbEvaluator.evaluate(positionOffset, startColor, endColor)
    }
}
