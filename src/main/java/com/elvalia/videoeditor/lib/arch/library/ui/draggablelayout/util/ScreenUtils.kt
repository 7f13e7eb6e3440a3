/*
 * Returns the display width in pixels from the system display metrics.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.util

import android.content.res.Resources

internal fun getScreenWidth(): Int {
    return Resources.getSystem().displayMetrics.widthPixels
}
