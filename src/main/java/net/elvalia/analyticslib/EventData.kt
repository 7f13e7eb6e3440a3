/*
 * A mutable string-keyed parameter map; put stores or replaces a value and returns itself so calls
 * chain.
 */
package net.elvalia.analyticslib

class EventData private constructor(val values: HashMap<String, Any> = hashMapOf()) {

    fun put(key: String, value: Any): EventData {
        values[key] = value
        return this
    }

    companion object {
        internal fun create(): EventData {
            return EventData()
        }
    }
}
