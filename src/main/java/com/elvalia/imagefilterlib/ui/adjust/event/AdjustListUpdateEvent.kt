/*
 * Sealed set of events that say what last changed in the adjust item list; item events carry list
 * indices, and ItemSelected also keeps the previous index and whether the user made the change.
 */
package com.elvalia.imagefilterlib.ui.adjust.event

/**
 * Represents a update event of adjust item list.
 */
sealed class AdjustListUpdateEvent {
    object Initial : AdjustListUpdateEvent()
    object None : AdjustListUpdateEvent()
    class ItemUpdated(val updatedItemIndex: Int) : AdjustListUpdateEvent()
    class ItemReady(val readyItemIndex: Int) : AdjustListUpdateEvent()
    class ItemSelected(
        val oldSelectedItemIndex: Int,
        val newSelectedItemIndex: Int,
        val fromUser: Boolean
    ) :
        AdjustListUpdateEvent()

    class ItemUpdatedByUser(
        val updatedItemIndex: Int,
        val fromUser: Boolean
    ) :
        AdjustListUpdateEvent()
}
