package com.elvalia.imagefilterlib.ui.filter.viewstate

import android.view.View

/**
 * View state class for a simple selectable list item.
 */
class SimpleFilterState(isSelected: Boolean) : SelectableItemState(isSelected) {

    /**
     * Selection mark visibility; visible if item is selected.
     */
    val checkmarkVisibility: Int
        get() = if (selected) View.VISIBLE else View.INVISIBLE
}
