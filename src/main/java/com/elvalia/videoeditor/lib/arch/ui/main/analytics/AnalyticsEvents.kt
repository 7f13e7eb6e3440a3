/*
 * Sends two Firebase Analytics events, each with a single string parameter, and fetches the
 * analytics instance from the given context on every call.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsEvents {

    @JvmStatic
    fun logProClicked(context: Context) {

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()

        params.putString("event_toolbar_pro_clicked", "pro")

        firebaseAnalytics.logEvent(
                "event_toolbar_item_clicked",
                params
        )
    }

    @JvmStatic
    fun logAddNewVideoClicked(context: Context, eventKey: String, eventValue: String) {

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()

        // The caller supplies both the parameter name and its value, while the event name stays
        // fixed.
        params.putString(eventKey, eventValue)

        firebaseAnalytics.logEvent(
                "event_add_new_video_clicked",
                params
        )
    }

}
