/*
 * Sends one Event; ReporterFactory picks an implementation by the event's EventType.
 */
package net.elvalia.analyticslib

internal interface EventReporter {
    fun report(event: Event)
}
