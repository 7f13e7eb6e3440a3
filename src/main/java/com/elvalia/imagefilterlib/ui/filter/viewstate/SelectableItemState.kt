package com.elvalia.imagefilterlib.ui.filter.viewstate

/**
 * View state that can be selected.
 */
open class SelectableItemState(isSelected: Boolean) {

    /**
     * Is item selected.
     */
    var selected: Boolean = isSelected

    /**
     * Is item premium.
     */
    open val isPremium: Boolean
        get() = false
}
