/*
 * Base list item state with a mutable selection flag; subclasses may override isPremium, which is
 * false by default.
 */
package com.elvalia.imagefilterlib.ui.glitch.item

open class GlitchItemViewState(
    var isSelected: Boolean
) {
    open val isPremium: Boolean = false
}
