/*
 * Routes errors and breadcrumbs to a single BugsnagNotifier, and errors always go at the default
 * WARNING level.
 */
package com.elvalia.videoeditor.lib.arch.util.bugnotifier

import android.util.Log
import com.elvalia.videoeditor.lib.arch.util.helper.checkCallback
import java.util.HashMap

object BugReporter {

    private val sender: BugNotifier = BugsnagNotifier()

    @JvmStatic
    fun reportError(throwable: Throwable) {
        sender.sendError(throwable)
    }

    @JvmStatic
    fun logBreadcrumb(className: String, breadcrumb: String, map: HashMap<String, String>? = null) {
        checkCallback { Log.v(className, breadcrumb) }
        // The title is the class name followed directly by the breadcrumb, with no separator.
        sender.sendBreadcrumb(className + breadcrumb, map)
    }

}
