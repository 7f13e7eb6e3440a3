/*
 * Pairs a list of row states with the event that produced it, and derives from that event the
 * selected row, its metadata and whether the empty placeholder shows. The selection comes from the
 * index the event carries, not from the rows' isSelected flags.
 */
package com.elvalia.imagefilterlib.ui.overlay.state

import android.view.View
import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent

data class OverlayListViewState(
    val overlayItemViewStateList: List<OverlayItemViewState>,
    val overlayListUpdateEvent: OverlayListUpdateEvent
) {

  val selectedFilterItem: FilterOverlayItemViewState?
    get() {
      // Each indexed event's index is used directly, so it must be within the list's bounds or the
      // lookup throws IndexOutOfBoundsException.
      val selectedItem = when (val event = overlayListUpdateEvent) {
        OverlayListUpdateEvent.InitialUpdate,
        OverlayListUpdateEvent.EmptyUpdate -> {
          null
        }

        is OverlayListUpdateEvent.SelectionChanged -> {
          overlayItemViewStateList[event.newSelectedItemIndex]
        }

        is OverlayListUpdateEvent.ItemSelected -> {
          overlayItemViewStateList[event.selectedItemIndex]
        }

        is OverlayListUpdateEvent.ItemUpdated -> {
          overlayItemViewStateList[event.updatedItemIndex]
        }

        is OverlayListUpdateEvent.ItemReady -> {
          overlayItemViewStateList[event.readyItemIndex]
        }

        is OverlayListUpdateEvent.ItemUserUpdated -> {
          overlayItemViewStateList[event.updatedItemIndex]
        }

        is OverlayListUpdateEvent.ItemRefreshed -> {
          overlayItemViewStateList[event.updatedItemIndex]
        }
      }

      // A row of any other OverlayItemViewState type yields null through the safe cast.
      return selectedItem as? FilterOverlayItemViewState
    }

  val selectedFilterMetaData: FilterMetaDataModel
    get() {
      // With no selected filter row, this falls back to FilterMetaDataModel.empty().
      return selectedFilterItem?.overlayModel?.filterMetaData ?: FilterMetaDataModel.empty()
    }

  /**
   * Only EmptyUpdate shows the placeholder; InitialUpdate and every item event hide it.
   */
  val placeholderVisibility: Int
    get() = when (overlayListUpdateEvent) {
      OverlayListUpdateEvent.InitialUpdate -> View.GONE
      OverlayListUpdateEvent.EmptyUpdate -> View.VISIBLE
      else -> View.GONE
    }

  companion object {
    /**
     * Uses InitialUpdate rather than EmptyUpdate, so a fresh state keeps the placeholder hidden.
     */
    fun createEmpty() = OverlayListViewState(
        overlayItemViewStateList = emptyList<OverlayItemViewState>().toMutableList(),
        overlayListUpdateEvent = OverlayListUpdateEvent.InitialUpdate
    )
  }
}
