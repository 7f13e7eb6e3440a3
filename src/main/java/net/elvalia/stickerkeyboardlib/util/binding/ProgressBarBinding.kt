/*
 * Tints a ProgressBar's indeterminate drawable with the given colour, and does nothing when the
 * bar has no such drawable.
 */
package net.elvalia.stickerkeyboardlib.util.binding

import android.widget.ProgressBar
import androidx.core.graphics.drawable.DrawableCompat

object ProgressBarBinding {

    @JvmStatic
    fun tintProgressBar(progressBar: ProgressBar, color: Int) {
        progressBar.indeterminateDrawable?.let { indeterminateDrawable ->
            DrawableCompat.setTint(indeterminateDrawable, color)
        }
    }
}
