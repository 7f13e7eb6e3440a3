/*
 * Base row state: a mutable selection flag plus a lock flag that is false unless overridden.
 */
package com.elvalia.imagefilterlib.ui.overlay.state

open class OverlayItemViewState(
    isSelected: Boolean
) {

  open val isLocked: Boolean
    get() = false

  var isSelected = isSelected
}
