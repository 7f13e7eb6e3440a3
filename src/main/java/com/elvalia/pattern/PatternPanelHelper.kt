package com.elvalia.pattern

import android.app.Activity
import android.view.View
import java.lang.ref.WeakReference

/**
 * Keeps the colour panel PatternHelper shows, so that Back can close it.
 */
object PatternPanelHelper {

    private var shownPanel: WeakReference<View>? = null

    internal fun setShownPanel(panel: View?) {
        shownPanel = panel?.let { WeakReference(it) }
    }

    /** Hides the shown panel of this activity; true when there was one. */
    @JvmStatic
    fun hidePanel(activity: Activity): Boolean {
        val panel = shownPanel?.get() ?: return false
        if (panel.context != activity || panel.visibility != View.VISIBLE) return false
        panel.visibility = View.GONE
        shownPanel = null
        return true
    }
}
