/*
 * Defines the closed set of reasons an overlay list state can change. OverlayListViewState uses
 * the index each variant carries to pick the selected row, and uses InitialUpdate versus
 * EmptyUpdate to decide whether the placeholder shows.
 */
package com.elvalia.imagefilterlib.ui.overlay.event

sealed class OverlayListUpdateEvent {
  object InitialUpdate : OverlayListUpdateEvent()
  object EmptyUpdate : OverlayListUpdateEvent()
  class SelectionChanged(
      val oldSelectedItemIndex: Int,
      val newSelectedItemIndex: Int,
      val fromUser: Boolean
  ) : OverlayListUpdateEvent()

  class ItemSelected(val selectedItemIndex: Int) : OverlayListUpdateEvent()
  class ItemUpdated(val updatedItemIndex: Int) : OverlayListUpdateEvent()
  class ItemReady(val readyItemIndex: Int) : OverlayListUpdateEvent()
  class ItemUserUpdated(
      val updatedItemIndex: Int,
      val fromUser: Boolean
  ) : OverlayListUpdateEvent()

  class ItemRefreshed(val updatedItemIndex: Int) : OverlayListUpdateEvent()
}
