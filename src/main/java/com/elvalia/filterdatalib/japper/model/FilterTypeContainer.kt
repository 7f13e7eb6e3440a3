package com.elvalia.filterdatalib.japper.model

/**
 * The list of FilterResponse a filter belongs to.
 */
enum class FilterTypeContainer {
    FILTER, GLITCH, OVERLAY, ADJUST
}
