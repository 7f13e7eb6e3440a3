/*
 * Custom FrameLayout that inflates the filter list layout, shows filter items in a RecyclerView
 * and keeps its own list of selectable items that decides selection and values.
 * setFilterListViewState refills that list from a view state. Adapter clicks and updateFilterValue
 * then change the items in place and push the list back to the adapter. The public listeners
 * report selection, reselection, value changes and the none choice to the host.
 */
package com.elvalia.imagefilterlib.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.binding.FilterListBinding
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterListViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.SelectableItemState
import com.elvalia.imagefilterlib.util.extensions.inflateAndAttach

/**
 * Filter list view of image filter library.
 */
class FilterListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    var onItemSelectedListener: ((filterItemViewState: FilterItemViewState) -> Unit)? = null
    var onItemReselectedListener: ((filterItemViewState: FilterItemViewState) -> Unit)? = null
    var onFilterValueChanged: ((filterItemViewState: FilterItemViewState) -> Unit)? = null
    var onFilterNoneSelected: (() -> Unit)? = null

    private val binding =
        inflateAndAttach<FilterListBinding>(
            R.layout.view_filter_list
        )

    private val filterListAdapter = FilterListAdapter()
    /**
     * Holds the same item objects as the last FilterListViewState, not copies, so changes made
     * here also show in that state's items.
     */
    private val filterListSelectableItem = arrayListOf<SelectableItemState>()

    init {
        binding.itemRecyclerView.adapter = filterListAdapter
        // With no item animator, the frequent updateList calls redraw items without change
        // animations.
        binding.itemRecyclerView.itemAnimator = null

        filterListAdapter.updateList(filterListSelectableItem)
        filterListAdapter.setOnItemClickListener { filterItemViewState ->
            updateSelectableItemStateList(filterItemViewState)
            onItemSelectedListener?.invoke(filterItemViewState)
        }
        // Tapping an already selected item is ignored for single items; for others it is reported
        // as a reselection.
        filterListAdapter.setOnSelectedItemClickListener { filterItemViewState ->
            if (filterItemViewState.isSingle) {
                return@setOnSelectedItemClickListener
            } else {
                onItemReselectedListener?.invoke(filterItemViewState)
            }
        }
        filterListAdapter.setOnNoneItemClickListener { selectableItemState ->
            updateSelectableItemStateList(selectableItemState)
            onFilterNoneSelected?.invoke()
        }
    }

    /**
     * Updates the view state.
     */
    fun setFilterListViewState(filterListViewState: FilterListViewState) {
        binding.filterListViewState = filterListViewState
        binding.executePendingBindings()

        // The list is cleared and refilled in place because the adapter was given this same list
        // instance in init.
        filterListSelectableItem.clear()
        filterListSelectableItem.addAll(filterListViewState.filterItemViewStateList)

        filterListAdapter.updateList(filterListSelectableItem, filterListViewState.filterListUpdateEvent)

        // The view only scrolls for selection-change events, not for other updates.
        if (filterListViewState.filterListUpdateEvent is FilterListUpdateEvent.SelectionChangedEvent) {
            scrollToSelectedItem()
        }
    }

    /**
     * Updates the filter value of the selected item.
     */
    fun updateFilterValue(filterValueFloat: Float) {
        // Every selected FilterItemViewState gets the new progress and fires onFilterValueChanged;
        // if nothing is selected, or only the none item is, no callback runs, but the list is
        // still pushed to the adapter.
        filterListSelectableItem.forEach {
            if (it.selected && it is FilterItemViewState) {
                it.updateProgress(filterValueFloat)
                onFilterValueChanged?.invoke(it)
            }
        }

        filterListAdapter.updateList(filterListSelectableItem)
    }

    /**
     * Gets current selected filter id.
     */
    fun getSelectedFilterId(): String {
        // Returns an empty string when nothing is selected or the selected entry is not a
        // FilterItemViewState, such as the none item.
        val selectedItem = filterListSelectableItem.firstOrNull { it.selected }
        return if (selectedItem is FilterItemViewState) {
            selectedItem.filterModel.filterId
        } else {
            ""
        }
    }

    /**
     * Gets current selected filter name.
     */
    fun getSelectedFilterName(): String {
        // Uses the same rule as getSelectedFilterId, falling back to "Unknown Filter".
        val selectedItem = filterListSelectableItem.firstOrNull { it.selected }
        return if (selectedItem is FilterItemViewState) {
            selectedItem.filterModel.filterName
        } else {
            "Unknown Filter"
        }
    }

    private fun scrollToSelectedItem() {
        // indexOfFirst yields -1 when no item is selected.
        val selectedItemIndex =
            filterListSelectableItem.indexOfFirst { selectableItemState -> selectableItemState.selected }

        binding.itemRecyclerView.scrollToPosition(selectedItemIndex)
    }

    private fun updateSelectableItemStateList(selectableItemState: SelectableItemState) {
        filterListSelectableItem.forEach {
            if (it is FilterItemViewState) {
                // Any click, including the none item, resets each filter item's value to a copy of
                // its default, discarding earlier adjustments.
                it.filterValue = it.defaultFilterValue.copy()
            }

            // Selection is decided with equals, so every item equal to the clicked one becomes
            // selected and all others are deselected.
            it.selected = it == selectableItemState
        }

        filterListAdapter.updateList(filterListSelectableItem)
    }
}
