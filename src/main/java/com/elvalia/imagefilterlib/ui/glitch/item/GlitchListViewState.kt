/*
 * Pairs a snapshot of list items with the event that produced it, and finds the selected filter
 * item from that event's index rather than from each item's isSelected flag. Reset, NoneSelected
 * or a non-filter item at the event's index all give a null selection, and selectedFilterMetaData
 * then falls back to FilterMetaDataModel.empty().
 */
package com.elvalia.imagefilterlib.ui.glitch.item

import android.view.View
import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.glitch.event.GlitchListUpdateEvent

data class GlitchListViewState(
    val glitchItemViewStateList: List<GlitchItemViewState>,
    val glitchListUpdateEvent: GlitchListUpdateEvent
) {

    companion object {
        /**
         * Starts with no items and a Reset event, so nothing is selected.
         */
        fun createEmpty(): GlitchListViewState {
            return GlitchListViewState(
                glitchItemViewStateList = arrayListOf(),
                glitchListUpdateEvent = GlitchListUpdateEvent.Reset
            )
        }
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException; the as? cast turns a None item
     * at that index into null.
     */
    val selectedItemViewState: FilterItemViewState?
        get() = when (glitchListUpdateEvent) {
            is GlitchListUpdateEvent.Reset -> null
            is GlitchListUpdateEvent.NoneSelected -> null
            is GlitchListUpdateEvent.SelectionChanged -> glitchItemViewStateList[glitchListUpdateEvent.newSelectedItemIndex]
            is GlitchListUpdateEvent.Selected -> glitchItemViewStateList[glitchListUpdateEvent.selectedItemIndex]
            is GlitchListUpdateEvent.ItemUpdated -> glitchItemViewStateList[glitchListUpdateEvent.updatedItemIndex]
            is GlitchListUpdateEvent.Ready -> glitchItemViewStateList[glitchListUpdateEvent.readyItemIndex]
            is GlitchListUpdateEvent.ItemUpdatedByUser -> glitchItemViewStateList[glitchListUpdateEvent.updatedItemIndex]
            is GlitchListUpdateEvent.ItemRefreshed -> glitchItemViewStateList[glitchListUpdateEvent.updatedItemIndex]
        } as? FilterItemViewState

    val selectedFilterMetaData: FilterMetaDataModel
        get() = selectedItemViewState?.glitchModel?.filterMetaData ?: FilterMetaDataModel.empty()

    /**
     * Only the NoneSelected event shows the none-selected marker.
     */
    val noneSelectedVisibility: Int
        get() = if (glitchListUpdateEvent == GlitchListUpdateEvent.NoneSelected) View.VISIBLE else View.GONE
}
