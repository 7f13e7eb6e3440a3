/*
 * Supplies the fixed, ordered set of eight fast-selection tab icons as FastSelectionItem values.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview

import net.elvalia.stickerkeyboardlib.R

object FastSelectionItemFactory {

    /**
     * This is a getter, not a stored list, so each read builds a fresh ArrayList that a caller can
     * change without affecting later reads. When the list is passed to setSelectionItemList, each
     * position here becomes that tab's index, with the emoji icon at index 0.
     */
    val items: List<FastSelectionItem>
        get() {
            val items = ArrayList<FastSelectionItem>()

            items.add(FastSelectionItem(R.drawable.ic_fast_tab_emoji_24px))
            items.add(FastSelectionItem(R.drawable.ic_fast_tab_animal_24px))
            items.add(FastSelectionItem(R.drawable.ic_fast_tab_food_24px))
            items.add(FastSelectionItem(R.drawable.ic_fast_tab_activity_24px))
            items.add(FastSelectionItem(R.drawable.ic_fast_tab_travel_24px))
            items.add(FastSelectionItem(R.drawable.ic_fast_tab_object_24px))
            items.add(FastSelectionItem(R.drawable.ic_fast_tab_symbol_24px))
            items.add(FastSelectionItem(R.drawable.ic_fast_tab_flag_24px))

            return items
        }
}
