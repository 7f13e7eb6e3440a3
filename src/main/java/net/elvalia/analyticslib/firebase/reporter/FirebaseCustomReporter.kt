/*
 * Logs custom events to Firebase Analytics under the event's own name, with all its parameters
 * converted to a Bundle.
 */
package net.elvalia.analyticslib.firebase.reporter

import android.content.Context
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import net.elvalia.analyticslib.Event
import net.elvalia.analyticslib.EventReporter
import net.elvalia.analyticslib.bundle.toBundle

internal class FirebaseCustomReporter(context: Context) : EventReporter {

    private val tag = FirebaseCustomReporter::class.java.name

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)

    override fun report(event: Event) {

        if (event.name.isEmpty()) {
            Log.e(tag, "Event name is not set! Set your event name.")
        }

        // An empty name is logged as an error above and then replaced with "unknown" so the event
        // is still sent.
        val name = if (event.name.isEmpty()) "unknown" else event.name

        val bundle = event.data.values.toBundle()

        analytics.logEvent(name, bundle)
    }
}
