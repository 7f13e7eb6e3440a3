/*
 * Pairs the adjust item list with the event that produced it, and derives from that event the
 * selected item, its filter metadata and the visibility of the bottom content. The selected index
 * is stored only in the event, so the None and Initial events mean nothing is selected. The
 * initial state starts with an empty list and the Initial event.
 */
package com.elvalia.imagefilterlib.ui.adjust.viewstate

import android.view.View
import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import com.elvalia.imagefilterlib.ui.adjust.event.AdjustListUpdateEvent

/**
 * Represents the state of the adjust list.
 */
class AdjustListViewState(
    val adjustItemViewStateList: MutableList<AdjustItemViewState>,
    val adjustListUpdateEvent: AdjustListUpdateEvent
) {
    /**
     * Gets selected item of adjust list.
     */
    fun getSelectedItem(): AdjustItemViewState? {
        // Each item event's index must be within adjustItemViewStateList, or the list lookup
        // throws; for example, ItemSelected(0, 5, true) on a three-item list fails.
        return when (adjustListUpdateEvent) {
            AdjustListUpdateEvent.None,
            AdjustListUpdateEvent.Initial -> {
                null
            }

            is AdjustListUpdateEvent.ItemReady -> {
                adjustItemViewStateList[adjustListUpdateEvent.readyItemIndex]
            }

            is AdjustListUpdateEvent.ItemSelected -> {
                adjustItemViewStateList[adjustListUpdateEvent.newSelectedItemIndex]
            }

            is AdjustListUpdateEvent.ItemUpdated -> {
                adjustItemViewStateList[adjustListUpdateEvent.updatedItemIndex]
            }

            is AdjustListUpdateEvent.ItemUpdatedByUser -> {
                adjustItemViewStateList[adjustListUpdateEvent.updatedItemIndex]
            }
        }
    }

    fun getSelectedFilterMetaData(): FilterMetaDataModel {
        // Falls back to FilterMetaDataModel.empty() when no item is selected or the selected item
        // has no adjustModel, so callers never get null.
        return getSelectedItem()?.adjustModel?.filterMetaData ?: FilterMetaDataModel.empty()
    }

    fun isBottomContentVisible(): Int {
        // Returns a View visibility constant rather than a Boolean: VISIBLE only for the None
        // event, and GONE for Initial and every item event.
        return if (adjustListUpdateEvent == AdjustListUpdateEvent.None) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Creates initial state.
         */
        fun createInitialState(): AdjustListViewState {
            return AdjustListViewState(
                adjustItemViewStateList = arrayListOf(),
                adjustListUpdateEvent = AdjustListUpdateEvent.Initial
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdjustListViewState

        // The non-object events declare no equals, so they compare by identity; two states with
        // equal lists but separately created ItemUpdated(3) events are not equal.
        if (adjustItemViewStateList != other.adjustItemViewStateList) return false
        if (adjustListUpdateEvent != other.adjustListUpdateEvent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = adjustItemViewStateList.hashCode()
        result = 31 * result + adjustListUpdateEvent.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdjustListViewState(adjustItemViewStateList=$adjustItemViewStateList, adjustListUpdateEvent=$adjustListUpdateEvent)"
    }
}
