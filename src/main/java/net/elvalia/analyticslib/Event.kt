/*
 * Events are built only through EventBuilder: put calls gather parameters into one EventData, then
 * selectContent, customWithValue or custom sets the type and name and returns the Event.
 */
package net.elvalia.analyticslib

class Event private constructor(val type: EventType, val name: String, val data: EventData) {

    class EventBuilder {

        private var data = EventData.create()

        fun put(key: String, value: Any): EventBuilder {
            data.put(key, value)
            return this
        }

        /**
         * The name stays empty; the parameters are stored under event_name and item_id for the
         * select-content reporter to rename.
         */
        fun selectContent(eventName: String, itemId: String): Event {
            data.put("event_name", eventName)
            data.put("item_id", itemId)
            return Event(EventType.SELECT_CONTENT, "", data)
        }

        /** A custom event carrying one "value" parameter. */
        fun customWithValue(eventName: String, value: Any): Event {
            data.put("value", value)
            return Event(EventType.CUSTOM, eventName, data)
        }

        fun custom(eventName: String): Event {
            return Event(EventType.CUSTOM, eventName, data)
        }
    }
}
