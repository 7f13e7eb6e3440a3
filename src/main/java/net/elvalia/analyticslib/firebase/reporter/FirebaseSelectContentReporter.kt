/*
 * Logs the select_content event to Firebase Analytics, with content_type and content_id taken from
 * the builder's string parameters and any other parameters copied as they are.
 */
package net.elvalia.analyticslib.firebase.reporter

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import net.elvalia.analyticslib.Event
import net.elvalia.analyticslib.EventReporter
import net.elvalia.analyticslib.bundle.toBundle

internal class FirebaseSelectContentReporter(context: Context) : EventReporter {

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)

    override fun report(event: Event) {

        val map: HashMap<String, Any> = event.data.values

        val bundle = Bundle()

        // Moves the builder's keys to the keys Firebase expects for select_content
        if (map.containsKey("event_name") && map["event_name"] is String) {

            bundle.putString("content_type", map["event_name"] as String)
            // This edits the event's own map, so toBundle below does not copy event_name again.
            map.remove("event_name")
        }

        if (map.containsKey("item_id") && map["item_id"] is String) {
            bundle.putString("content_id", map["item_id"] as String)
            map.remove("item_id")
        }

        // Remaining entries are appended to the same bundle; e.g. {event_name=a, item_id=b, x=1}
        // yields content_type=a, content_id=b, x=1.
        map.toBundle(bundle)

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    companion object
}
