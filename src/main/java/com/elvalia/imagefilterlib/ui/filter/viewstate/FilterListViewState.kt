/*
 * Pairs a list of selectable item states with the update event that produced it, and works out
 * from that event which filter item it refers to, that item's metadata and whether the loading
 * indicator shows. Each event index is read against this same list, so the list and the event must
 * be built together. NoneEvent and LoadingEvent refer to no item. empty() gives the starting
 * state, with no items and NoneEvent.
 */
package com.elvalia.imagefilterlib.ui.filter.viewstate

import android.view.View
import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent.ItemChangedEvent
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent.ItemInvalidatedEvent
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent.ItemReadyEvent
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent.ItemSelectedEvent
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent.ItemUpdatedEvent
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent.LoadingEvent
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent.NoneEvent
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent.SelectionChangedEvent

/**
 * Model for filter item list view.
 *
 * @param filterItemViewStateList list of filter view items.
 * @param filterListUpdateEvent filter list update event.
 */
data class FilterListViewState(
    val filterItemViewStateList: List<SelectableItemState>,
    val filterListUpdateEvent: FilterListUpdateEvent
) {

    /**
     * Filter item the current update event points at, if it is a filter item.
     */
    val selectedFilterItem: FilterItemViewState?
        get() {
            // The when covers every subtype of the sealed event class, so adding a new event type
            // forces a new branch here. Index branches read the list directly, so an index outside
            // the list throws IndexOutOfBoundsException instead of giving null. The as? cast at
            // the end turns a non-filter item, such as a SimpleFilterState, into null.
            return when (filterListUpdateEvent) {
                NoneEvent -> null
                LoadingEvent -> null
                is SelectionChangedEvent -> {
                    // Only the new index is used. For example, an event moving from 2 to 5 returns
                    // the item at 5.
                    filterItemViewStateList[filterListUpdateEvent.newSelectedItemIndex]
                }
                is ItemSelectedEvent -> {
                    filterItemViewStateList[filterListUpdateEvent.selectedItemIndex]
                }
                is ItemUpdatedEvent -> {
                    filterItemViewStateList[filterListUpdateEvent.updatedItemIndex]
                }
                is ItemReadyEvent -> {
                    filterItemViewStateList[filterListUpdateEvent.readyItemIndex]
                }
                is ItemChangedEvent -> {
                    filterItemViewStateList[filterListUpdateEvent.updatedItemIndex]
                }
                is ItemInvalidatedEvent -> {
                    filterItemViewStateList[filterListUpdateEvent.updatedItemIndex]
                }
            } as? FilterItemViewState
        }

    /**
     * Falls back to FilterMetaDataModel.empty() when no filter item is targeted, as under
     * LoadingEvent or when the event points at a SimpleFilterState, so callers never get null.
     */
    val selectedFilterMetaData : FilterMetaDataModel
        get() = selectedFilterItem?.filterModel?.filterMetaData ?: FilterMetaDataModel.empty()

    /**
     * If loading indicator is visible.
     */
    val progressVisibility: Int
        get() = if (filterListUpdateEvent is LoadingEvent) View.VISIBLE else View.GONE

    /**
     * empty() makes a new ArrayList on each call, so separate empty states never share a list.
     */
    companion object {

        /**
         * View state with initial data.
         */
        fun empty(): FilterListViewState = FilterListViewState(
            filterItemViewStateList = ArrayList(),
            filterListUpdateEvent = NoneEvent
        )
    }
}
