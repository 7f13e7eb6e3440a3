package com.elvalia.android_core.binding

import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.annotation.ColorInt

/** Binding adapters that tint views. */
object ViewTintBindingAdapter {
    /** Tints the bar, determinate and indeterminate, with [color]. */
    @JvmStatic
    fun setProgressColor(progressBar: ProgressBar, @ColorInt color: Int) {
        val tint = ColorStateList.valueOf(color)
        progressBar.indeterminateTintList = tint
        progressBar.progressTintList = tint
    }
}
