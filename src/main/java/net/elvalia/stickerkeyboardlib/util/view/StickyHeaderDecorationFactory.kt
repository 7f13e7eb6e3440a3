package net.elvalia.stickerkeyboardlib.util.view

import android.app.Activity
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A smooth scroller that brings its target row to the top of the list, so a collection header
 * lands at the top when the fast selection bar jumps to it.
 */
object StickyHeaderDecorationFactory {
    fun create(activity: Activity): LinearSmoothScroller {
        return object : LinearSmoothScroller(activity) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
    }
}
