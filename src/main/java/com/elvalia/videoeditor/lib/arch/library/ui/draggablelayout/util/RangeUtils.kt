/*
 * True only when the value is at least 1 inside both min and max.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.util

internal fun Float.isWithinBounds(min: Float, max: Float): Boolean {
    return this <= (max - 1f) && (min + 1f) <= this
}
