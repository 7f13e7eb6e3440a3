/*
 * Lists the changes a glitch list can report, most carrying the index of the item they concern.
 * GlitchListViewState reads that index to find the selected item; Reset and NoneSelected carry no
 * index, so they yield no selection.
 */
package com.elvalia.imagefilterlib.ui.glitch.event

sealed class GlitchListUpdateEvent
{
    object NoneSelected : GlitchListUpdateEvent()
    object Reset : GlitchListUpdateEvent()
    class SelectionChanged(
        val oldSelectedItemIndex: Int,
        val newSelectedItemIndex: Int,
        val fromUser: Boolean
    ) : GlitchListUpdateEvent()

    class Selected(
        val selectedItemIndex: Int
    ) : GlitchListUpdateEvent()

    class ItemUpdated(
        val updatedItemIndex: Int
    ) : GlitchListUpdateEvent()

    class Ready(
        val readyItemIndex: Int
    ) : GlitchListUpdateEvent()

    class ItemUpdatedByUser(
        val updatedItemIndex: Int,
        val fromUser: Boolean
    ) : GlitchListUpdateEvent()

    class ItemRefreshed(
        val updatedItemIndex: Int,
    ) : GlitchListUpdateEvent()
}
