/*
 * Converts dp to pixels by system density, truncating: 3 dp at 1.5 gives 4.
 */
package com.elvalia.videodownloaderlib.util.extensions

import android.content.res.Resources

object DimensionUtils {

    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
