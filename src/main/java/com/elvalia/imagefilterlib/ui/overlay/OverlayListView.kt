/*
 * A FrameLayout that shows overlay items in a RecyclerView and keeps its own copy of their states
 * in overlayItems, which the adapter is refreshed from after each change. Callers push state in
 * with setOverlayListViewState. User taps come back through the adapter listeners, which call the
 * public callbacks first and then reset values and selection locally. applyOverlayValue writes
 * slider values into the selected filter item and reports it through onOverlayValueChanged.
 */
package com.elvalia.imagefilterlib.ui.overlay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.binding.OverlayListBinding
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent
import com.elvalia.imagefilterlib.ui.overlay.state.FilterOverlayItemViewState
import com.elvalia.imagefilterlib.ui.overlay.state.OverlayItemViewState
import com.elvalia.imagefilterlib.ui.overlay.state.OverlayListViewState
import com.elvalia.imagefilterlib.util.extensions.inflateAndAttach

class OverlayListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onItemSelectedListener: ((FilterOverlayItemViewState) -> Unit)? = null
    var onItemReselectedListener: ((FilterOverlayItemViewState) -> Unit)? = null
    var onOverlayValueChanged: ((FilterOverlayItemViewState) -> Unit)? = null
    var onOverlayNoneSelected: (() -> Unit)? = null

    private val binding: OverlayListBinding = inflateAndAttach(R.layout.view_overlay_list)
    private val adapter = OverlayListAdapter()
    private val overlayItems = mutableListOf<OverlayItemViewState>()

    init {
        binding.recyclerView.adapter = adapter
        // With no item animator, refreshed rows are redrawn without change animations.
        binding.recyclerView.itemAnimator = null

        adapter.updateItems(overlayItems)

        adapter.setItemClickListener { item ->
            onItemSelectedListener?.invoke(item)
            updateSelection(item)
        }

        // A reselection is reported only when the item's isSingle is false, and the list itself is
        // left unchanged.
        adapter.setSelectedItemClickListener { item ->
            if (!item.isSingle) {
                onItemReselectedListener?.invoke(item)
            }
        }

        // The none entry goes through the same updateSelection as any other item, so every filter
        // item is also reset to its default value.
        adapter.setNoneClickListener { selectedItem ->
            onOverlayNoneSelected?.invoke()
            updateSelection(selectedItem)
        }
    }

    /**
     * Empty when nothing is selected or when the selected entry is not a filter item.
     */
    val selectedOverlayId: String
        get() = overlayItems.firstOrNull { it.isSelected }
            ?.let { if (it is FilterOverlayItemViewState) it.overlayModel.filterId else "" } ?: ""

    val selectedOverlayName: String
        get() = overlayItems.firstOrNull { it.isSelected }
            ?.let { if (it is FilterOverlayItemViewState) it.overlayModel.filterName else "Unknown Overlay" } ?: "Unknown Overlay"


    fun setOverlayListViewState(overlayListViewState: OverlayListViewState) {
        binding.item = overlayListViewState
        binding.executePendingBindings()
        overlayItems.clear()
        overlayItems.addAll(overlayListViewState.overlayItemViewStateList)

        adapter.updateItems(
            overlayListViewState.overlayItemViewStateList,
            overlayListViewState.overlayListUpdateEvent
        )

        // Only a SelectionChanged event scrolls, so other updates leave the scroll position where
        // it is.
        if (overlayListViewState.overlayListUpdateEvent is OverlayListUpdateEvent.SelectionChanged) {
            scrollToSelected()
        }
    }

    fun applyOverlayValue(value: Float) {
        // Only a selected filter item changes. With no selection, no listener is called, but the
        // adapter is still refreshed.
        overlayItems.forEach {
            if (it.isSelected && it is FilterOverlayItemViewState) {
                it.updateProgress(value)
                onOverlayValueChanged?.invoke(it)
            }
        }
        adapter.updateItems(overlayItems)
    }

    private fun scrollToSelected() {
        // Reads overlayItems, which setOverlayListViewState refills before it calls this.
        val selectedIndex = overlayItems.indexOfFirst { it.isSelected }
        binding.recyclerView.scrollToPosition(selectedIndex)
    }

    // Resets every filter item to its default value and selects only the given item.
    private fun updateSelection(selectedItem: OverlayItemViewState) {
        overlayItems.forEach { item ->
            if (item is FilterOverlayItemViewState) {
                item.filterValue = item.defaultFilterValue.copy()
            }
            item.isSelected = item == selectedItem
        }
        adapter.updateItems(overlayItems)
    }
}
