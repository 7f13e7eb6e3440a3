/*
 * Initializes the analytics library with Firebase as its backend and routes errors given to
 * CrashReporter to Bugsnag. Each logError call forwards the throwable unchanged to Bugsnag.notify.
 */
package com.elvalia.videoeditor.setup

import android.app.Application
import com.bugsnag.android.Bugsnag
import com.elvalia.crashreport.CrashReporter
import com.elvalia.crashreport.ErrorLogger

object ReporterSetup {

    @JvmStatic
    fun initReporters(application: Application) {
        net.elvalia.analyticslib.Analytics.init(
                application,
                net.elvalia.analyticslib.ReporterType.FIREBASE
        )

        CrashReporter.setErrorLogger(object : ErrorLogger() {
            override fun logError(throwable: Throwable) {
                Bugsnag.notify(throwable)
            }
        })
    }
}
