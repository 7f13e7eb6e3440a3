/*
 * Declares the sink for error reports and breadcrumbs; sendError defaults to WARNING importance.
 */
package com.elvalia.videoeditor.lib.arch.util.bugnotifier

import java.util.HashMap

interface BugNotifier {

    fun sendError(throwable: Throwable, importanceLevel: ImportanceLevel = ImportanceLevel.WARNING)

    fun sendBreadcrumb(breadcrumbTitle: String, map: HashMap<String, String>?)

}
