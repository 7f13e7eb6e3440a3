/*
 * Logs toolbar clicks to Firebase Analytics as two events per call.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.maincontrollerview.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object ClickTracker {


    /**
     * Example: trackClick(ctx, "crop_clicked") logs event_main_controller_clicked and also an
     * event named crop_clicked, each with main_controller_item = crop_clicked. The item name
     * therefore has to be valid as an event name too.
     */
    fun trackClick(context: Context, clickItemName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        val firebaseMainControllerBundle = Bundle()
        firebaseMainControllerBundle.putString("main_controller_item", clickItemName)

        firebaseAnalytics.logEvent(
            "event_main_controller_clicked",
            firebaseMainControllerBundle
        )

        val firebaseOverlayControllerBundle = Bundle()
        firebaseOverlayControllerBundle.putString("main_controller_item", clickItemName)
        firebaseAnalytics.logEvent(
            clickItemName,
            firebaseOverlayControllerBundle
        )
    }
}
