package com.elvalia.imagefilterlib.ui.filter.event

/**
 *  All available filter update events.
 */
sealed class FilterListUpdateEvent {

    /**
     * No action.
     */
    object NoneEvent : FilterListUpdateEvent()

    /**
     * Filters are loading.
     */
    object LoadingEvent : FilterListUpdateEvent()

    /**
     * Filter item selection changed.
     *
     * @param oldSelectedItemIndex   index of old selected item
     * @param newSelectedItemIndex   index of new selected item
     * @param fromUser user initiated
     */
    class SelectionChangedEvent(
        val oldSelectedItemIndex: Int,
        val newSelectedItemIndex: Int,
        val fromUser: Boolean
    ) : FilterListUpdateEvent()

    /**
     * Filter item selected.
     *
     * @param selectedItemIndex index of selected item
     */
    class ItemSelectedEvent(
        val selectedItemIndex: Int
    ) : FilterListUpdateEvent()

    /**
     * Filter item is updating.
     *
     * @param updatedItemIndex index of updated item
     */
    class ItemUpdatedEvent(
        val updatedItemIndex: Int
    ) : FilterListUpdateEvent()

    /**
     * Filter item is ready.
     *
     * @param readyItemIndex index of ready item
     */
    class ItemReadyEvent(
        val readyItemIndex: Int
    ) : FilterListUpdateEvent()

    /**
     * Filter item changed.
     *
     * @param updatedItemIndex index of changed item
     */
    class ItemChangedEvent(
        val updatedItemIndex: Int,
        val fromUser: Boolean
    ) : FilterListUpdateEvent()

    /**
     * Filter item state is invalidated.
     *
     * @param updatedItemIndex index of changed item
     */
    class ItemInvalidatedEvent(
        val updatedItemIndex: Int
    ) : FilterListUpdateEvent()
}
