package com.elvalia.videoeditor.lib.arch.data.statemanager.model

/**
 * Enum class to represent alignments.
 *
 * [CENTER] center
 *
 * [LEFT] left
 *
 * [RIGHT] right
 *
 * [TOP] top
 *
 * [BOTTOM] bottom
 */
enum class Alignment {
    CENTER,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM;

    /**
     * Gets the rotated position according to current position
     *
     * Ex: LEFT => TOP => RIGHT => BOTTOM => LEFT
     */
    fun getRotatedAlignment(): Alignment {
        // CENTER maps to itself. The other four form a cycle, so four calls return the starting
        // value.
        return when (this) {
            CENTER -> CENTER
            LEFT -> TOP
            TOP -> RIGHT
            RIGHT -> BOTTOM
            BOTTOM -> LEFT
        }
    }
}
