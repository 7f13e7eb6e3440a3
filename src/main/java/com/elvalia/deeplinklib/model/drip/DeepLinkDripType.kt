/*
 * Drip types, each paired with its lowercase name string.
 */
package com.elvalia.deeplinklib.model.drip

enum class DeepLinkDripType(val dripTypeName: String) {
    OVERLAY("overlay"),
    BACKGROUND("background"),
    COLOR("color")
}
