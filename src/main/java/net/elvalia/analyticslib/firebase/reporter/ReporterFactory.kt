/*
 * Maps each EventType to the Firebase reporter that handles it; a new reporter is built on every
 * call.
 */
package net.elvalia.analyticslib.firebase.reporter

import android.content.Context
import net.elvalia.analyticslib.EventReporter
import net.elvalia.analyticslib.EventType

internal object ReporterFactory {

    fun create(context: Context, eventType: EventType): EventReporter {
        return when (eventType) {
            EventType.SELECT_CONTENT -> FirebaseSelectContentReporter(context)
            EventType.CUSTOM -> FirebaseCustomReporter(context)
        }
    }
}
