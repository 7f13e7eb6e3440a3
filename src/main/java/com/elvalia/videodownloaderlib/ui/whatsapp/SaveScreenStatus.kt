/*
 * Carries the save screen's selection-mode flag and selected-item count; each accessor returns one
 * of those two stored values.
 */
package com.elvalia.videodownloaderlib.ui.whatsapp

data class SaveScreenStatus(
    var selectedItemsCount: Int = 0,
    val isInSelectionState: Boolean = false
) {
    fun isInSelectionMode() = isInSelectionState

    fun hasSelection() = isInSelectionState

    fun selectedCount() = selectedItemsCount
}
