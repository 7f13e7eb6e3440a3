/*
 * Holds the selection-marker row state; an unselected row uses INVISIBLE, so the marker keeps its
 * layout space.
 */
package com.elvalia.imagefilterlib.ui.overlay.state

import android.view.View

class OverlayItemSelectionState(
    isSelected: Boolean
) : OverlayItemViewState(isSelected) {

  val selectionVisibility: Int
    get() = if (isSelected) View.VISIBLE else View.INVISIBLE
}
