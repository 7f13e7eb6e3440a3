package net.elvalia.analyticslib

/**
 * A predefined event type or a custom event
 */
enum class EventType {
    /**
     * Set this type Type if you do not want to create custom type.
     *
     * Fills in these parameters to be send:
     * content_type -> "event_name"
     * content_id -> "item_id"
     */
    SELECT_CONTENT,

    /**
     * Set your own type if none of the predefined does not fit your need.
     */
    CUSTOM
}
