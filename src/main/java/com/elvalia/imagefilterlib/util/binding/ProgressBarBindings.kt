/*
 * Tints a progress bar's indeterminate drawable and does nothing when the bar has none.
 */
@file:JvmName("ProgressBarBindings")

package com.elvalia.imagefilterlib.util.binding

import android.widget.ProgressBar
import androidx.core.graphics.drawable.DrawableCompat

fun setIndeterminateTint(progressBar: ProgressBar, color: Int) {
  if (progressBar.indeterminateDrawable != null) {
    DrawableCompat.setTint(progressBar.indeterminateDrawable, color)
  }
}
