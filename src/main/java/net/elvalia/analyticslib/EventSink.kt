package net.elvalia.analyticslib

/**
 * An interface to receive events.
 */
interface EventSink {
    /**
     * Send your events construct by [Event] class.
     */
    fun send(event: Event)
}
