package com.elvalia.croppylib.util.model

/**
 * NONE stands for no edge; the other four name the rectangle's sides.
 */
enum class Edge {
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
