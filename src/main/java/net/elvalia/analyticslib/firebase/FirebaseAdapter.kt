/*
 * Bridges the EventSink used by Analytics to Firebase, building a fresh reporter for each event
 * according to its type.
 */
package net.elvalia.analyticslib.firebase

import android.content.Context
import net.elvalia.analyticslib.Event
import net.elvalia.analyticslib.EventSink
import net.elvalia.analyticslib.firebase.reporter.ReporterFactory

internal class FirebaseAdapter(context: Context) : EventSink {

    private val appContext: Context = context.applicationContext

    override fun send(event: Event) {
            ReporterFactory.create(appContext, event.type).report(event)
    }
}
