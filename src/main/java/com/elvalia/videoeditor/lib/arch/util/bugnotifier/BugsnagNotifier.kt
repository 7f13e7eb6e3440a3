/*
 * Forwards reports and breadcrumbs to the Bugsnag client. Each call checks Bugsnag.getClient() for
 * null and does nothing in that case.
 */
package com.elvalia.videoeditor.lib.arch.util.bugnotifier

import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Severity
import java.util.HashMap

class BugsnagNotifier : BugNotifier {

    override fun sendError(throwable: Throwable, importanceLevel: ImportanceLevel) {
        if (Bugsnag.getClient() != null) {
            // Each level maps one-to-one onto a Bugsnag severity: BUG to ERROR, WARNING to
            // WARNING, INFO to INFO.
            val severity = when (importanceLevel) {
                ImportanceLevel.BUG -> Severity.ERROR
                ImportanceLevel.WARNING -> Severity.WARNING
                ImportanceLevel.INFO -> Severity.INFO
            }

            Bugsnag.notify(throwable) {
                it.severity = severity
                // Returning true from the callback keeps the event so it is sent.
                return@notify true
            }
        }
    }

    override fun sendBreadcrumb(breadcrumbTitle: String, map: HashMap<String, String>?) {
        if (Bugsnag.getClient() != null) {
            if (map == null) {
                Bugsnag.leaveBreadcrumb(breadcrumbTitle)
            } else {
                // When a map is given, it is copied to a read-only Map and recorded as a STATE
                // breadcrumb; without one, only the title is left.
                Bugsnag.leaveBreadcrumb(breadcrumbTitle, map.toMap(), BreadcrumbType.STATE)
            }
        }
    }

}
