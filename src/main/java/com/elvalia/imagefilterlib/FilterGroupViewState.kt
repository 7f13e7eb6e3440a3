/*
 * Holds the current view state of the filter, glitch, overlay and adjust categories, and maps a
 * FilterState event to the category it concerns. resolveValue and resolveText branch the same way:
 * overlay, filter and glitch states read their single item, while adjust states index into the
 * list with editingIndex. isEmpty and hasActiveItem summarise all four categories at once.
 */
package com.elvalia.imagefilterlib

import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState
import com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState as GlitchFilterItemViewState
import com.elvalia.imagefilterlib.ui.overlay.state.FilterOverlayItemViewState

data class FilterGroupViewState(
    val filterItemViewState: FilterItemViewState? = null,
    val glitchItemViewState: GlitchFilterItemViewState? = null,
    val overlayItemViewState: FilterOverlayItemViewState? = null,
    val adjustItemViewStateList: List<AdjustItemViewState>? = null
) {

    /**
     * True only when all four slots are null; an empty but non-null adjust list still makes the
     * group non-empty.
     */
    val isEmpty: Boolean
        get() = filterItemViewState == null &&
                glitchItemViewState == null &&
                overlayItemViewState == null &&
                adjustItemViewStateList == null

    /**
     * The when covers every FilterState subclass, so adding a subclass breaks compilation until it
     * is mapped here and in resolveText. Deselected and reselected states still return the
     * category's current value, which is null when that slot is unset.
     */
    fun resolveValue(filterState: FilterState): FilterValue? {
        return when (filterState) {
            FilterState.EmptyState -> null

            is FilterState.OverlaySelectedState,
            FilterState.OverlayDeselectedState,
            FilterState.OverlayReselectedState,
            is FilterState.OverlayChangedState -> overlayItemViewState?.filterValue

            is FilterState.FilterSelectedState,
            FilterState.FilterDeselectedState,
            FilterState.FilterReselectedState,
            is FilterState.FilterChangedState,
            is FilterState.FilterResetState -> filterItemViewState?.filterValue

            is FilterState.GlitchSelectedState,
            FilterState.GlitchDeselectedState,
            FilterState.GlitchReselectedState,
            is FilterState.GlitchChangedState,
            is FilterState.GlitchResetState -> glitchItemViewState?.filterValue

            is FilterState.AdjustSelectedState -> adjustItemViewStateList?.getOrNull(filterState.editingIndex)?.filterValue
            is FilterState.AdjustChangedState -> adjustItemViewStateList?.getOrNull(filterState.editingIndex)?.filterValue
        }
    }

    /**
     * For adjust states the label is the item's filterId as text. For example, editingIndex 2 with
     * three items yields the third item's id, while index 5 yields null through getOrNull.
     */
    fun resolveText(filterState: FilterState): String? {
        return when (filterState) {
            FilterState.EmptyState -> null

            is FilterState.OverlaySelectedState,
            FilterState.OverlayDeselectedState,
            FilterState.OverlayReselectedState,
            is FilterState.OverlayChangedState -> overlayItemViewState?.filterName

            is FilterState.FilterSelectedState,
            FilterState.FilterDeselectedState,
            FilterState.FilterReselectedState,
            is FilterState.FilterChangedState,
            is FilterState.FilterResetState -> filterItemViewState?.filterName

            is FilterState.GlitchSelectedState,
            FilterState.GlitchDeselectedState,
            FilterState.GlitchReselectedState,
            is FilterState.GlitchChangedState,
            is FilterState.GlitchResetState -> glitchItemViewState?.filterName

            is FilterState.AdjustSelectedState -> adjustItemViewStateList?.getOrNull(filterState.editingIndex)?.filterId?.toString()
            is FilterState.AdjustChangedState -> adjustItemViewStateList?.getOrNull(filterState.editingIndex)?.filterId?.toString()
        }
    }

    /**
     * Elvis binds tighter than ||, so each slot is null-checked on its own before the results are
     * combined; a missing slot counts as inactive.
     */
    val hasActiveItem: Boolean
        get() = filterItemViewState?.isActive ?: false ||
                glitchItemViewState?.isActive ?: false ||
                overlayItemViewState?.isActive ?: false ||
                adjustItemViewStateList?.any { it.isActive } ?: false
}
