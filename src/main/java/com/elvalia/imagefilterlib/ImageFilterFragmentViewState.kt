/*
 * Bundles the current filter state, its metadata and the per-slot view states, and derives from
 * them the values the UI reads: slider progress, availability, display name and emptiness.
 */
package com.elvalia.imagefilterlib

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue

data class ImageFilterFragmentViewState(
    val filterState: FilterState,
    val imageFilterMetaData: FilterMetaDataModel,
    val filterGroupViewState: FilterGroupViewState
) {

    /**
     * Uses the progress of the value that filterGroupViewState resolves for the current state and
     * falls back to the metadata defaultValue when that value is not a Progress; either one is
     * passed through toInt.
     */
    val progress: Int
        get() {
            val filterValue = filterGroupViewState.resolveValue(filterState)
            return if (filterValue is FilterValue.Progress) {
                filterValue.progress
            } else {
                imageFilterMetaData.defaultValue
            }.toInt()
        }

    val isAvailable get() = filterGroupViewState.hasActiveItem

    /**
     * When resolveText yields null, the name falls back to the literal "Unknown".
     */
    val displayName get() = filterGroupViewState.resolveText(filterState) ?: "Unknown"

    /**
     * A null adjust list and an empty adjust list both count as empty; FilterGroupMapper checks
     * this before it looks at filterState.
     */
    val isEmpty: Boolean
        get() =
            filterGroupViewState.filterItemViewState == null &&
                    filterGroupViewState.glitchItemViewState == null &&
                    filterGroupViewState.overlayItemViewState == null &&
                    filterGroupViewState.adjustItemViewStateList.isNullOrEmpty()

    companion object {
        fun empty() = ImageFilterFragmentViewState(
            filterState = FilterState.EmptyState,
            imageFilterMetaData = FilterMetaDataModel.empty(),
            filterGroupViewState = FilterGroupViewState()
        )
    }
}
