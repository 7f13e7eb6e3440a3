package net.elvalia.analyticslib

import android.app.Application
import android.util.Log
import net.elvalia.analyticslib.firebase.FirebaseAdapter

/**
 * Main object to initialize your analytic providers.
 *
 * To initialize this object, add this call to your application's onCreate() method:
 * <pre>
 *     Analytics.init(this, ReporterType.FIREBASE)
 * </pre>
 *
 * To track your events with initialized reporter types use [track] method.
 * <pre>
 *     Analytics.track(event)
 * </pre>
 */
object Analytics {

    /**
     * Null until init is called. Only used to detect a missing init call.
     */
    private var application: Application? = null

    /**
     * A hash map that holds all initialized [ReporterType] types.
     */
    private val reporters: HashMap<ReporterType, EventSink> = hashMapOf()

    /**
     *  To initialize this object, add this call to your application's onCreate() method:
     *
     *  @param application   Application instance comes from host application.
     *  @param reporterTypes A list of [ReporterType]s to be initialized such as [ReporterType.FIREBASE].
     */
    fun init(application: Application, vararg reporterTypes: ReporterType) {
        Analytics.application = application

        // Calling init again replaces the sink for each listed type and keeps the sinks of types
        // not listed.
        reporterTypes.forEach {
            when (it) {
                ReporterType.FIREBASE -> reporters[ReporterType.FIREBASE] = FirebaseAdapter(application)
            }
        }
    }

    /**
     * Calling this method delivers your [Event] to all initialized [ReporterType]s.
     *
     * For each string, key and values have to be provided such as:
     * <pre>
     * Analytics.track(event = Event.EventBuilder().put("my_key", "my_value").put("my_number", 55).put("my_bool", false).custom("custom_event"))
     * </pre>
     *
     * Alternatively you could use Bundle way to send your data:
     * <pre>
     * Analytics.track(event = Event.EventBuilder().put("bundle", bundle).custom("bundle_test"))
     * </pre>
     *
     * It is important to provide predefined keys to be able to see your data on Firebase Analytics console like:
     * <pre>
     *     content_id
     *     content_type
     * </pre>
     *
     * @param event has to be created
     * @see Event
     */
    fun track(event: Event) {

        // A missing init is only logged. With no sinks registered, the loop below then sends
        // nothing.
        if (application == null) {
            Log.e("EventTracker", "Did you forgot to initialize EventTracker? Add EventTracker.init() to your application's onCreate()")
        }

        // Every sink gets the same Event instance in HashMap order, so a sink that changes the
        // event's data changes what later sinks see.
        reporters.entries.forEach {
            it.value.send(event)
        }
    }
}
