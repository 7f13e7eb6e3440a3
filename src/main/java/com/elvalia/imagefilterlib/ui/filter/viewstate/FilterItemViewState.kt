package com.elvalia.imagefilterlib.ui.filter.viewstate

import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.AvailableType
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue

/**
 * View state class for filter list items.
 */
class FilterItemViewState(
    var filterModel: BaseFilterModel,
    val defaultFilterValue: FilterValue,
    filterValue: FilterValue,
    filteredBitmapUri: Uri,
    isSelected: Boolean
) : SelectableItemState(isSelected) {

    /**
     * Current value of filter item.
     */
    var filterValue: FilterValue = filterValue

    /**
     * Filtered bitmap uri.
     */
    var filteredBitmapUri: Uri = filteredBitmapUri

    /**
     * If item is loading and loading indicator visible.
     */
    val loadingVisibility: Int
        get() = if (filterModel.filterLoadingState is DownloadState.Progress) {
            View.VISIBLE
        } else {
            View.GONE
        }

    /**
     * Name of filter.
     */
    val filterName: String
        get() = filterModel.filterName

    /**
     * Background color of filter.
     */
    val backgroundColor: Int
        get() {
            // A null or empty hex falls back to black. Any other value goes to Color.parseColor,
            // which throws IllegalArgumentException if it is not a recognised color string.
            return if (TextUtils.isEmpty(filterModel.filterBackgroundHex)) {
                Color.BLACK
            } else {
                Color.parseColor(filterModel.filterBackgroundHex)
            }
        }

    /**
     * Foreground color of filter.
     */
    val foregroundColor: Int
        get() {
            // Same rule as the background, but the fallback is white.
            return if (TextUtils.isEmpty(filterModel.filterForegroundHex)) {
                Color.WHITE
            } else {
                Color.parseColor(filterModel.filterForegroundHex)
            }
        }

    /**
     * If item is selected and selection indicator is visible.
     */
    val selectedVisibility: Int
        get() = if (selected) {
            View.VISIBLE
        } else {
            View.GONE
        }

    /**
     * If item is premium.
     */
    override val isPremium: Boolean
        get() {
            // Every available type other than FREE counts as premium.
            return filterModel.availableType != AvailableType.FREE
        }

    /** Counts toward the "selected item is premium" toolbar state. */
    val isActive: Boolean
        get() = isPremium

    /**
     * If premium indicator is visible.
     */
    val premiumVisibility: Int
        get() = if (isPremium) {
            View.VISIBLE
        } else {
            View.GONE
        }

    /**
     * If item is progressive and not loading, so progress bar is visible.
     */
    val progressVisibility: Int
        get() = if (filterValue is FilterValue.Progress &&
            filterModel.filterLoadingState !is DownloadState.Progress
        ) {
            // Shown only for progressive values, and hidden while the filter is still downloading
            // so it never overlaps the loading indicator.
            View.VISIBLE
        } else {
            View.GONE
        }

    /**
     * Updates filter item progress.
     *
     * @param progressValue filter item progress.
     */
    fun updateProgress(progressValue: Float) {
        // Only progressive items accept a progress value. On any other value this throws
        // IllegalStateException and filterValue stays unchanged.
        check(filterValue is FilterValue.Progress) {
            "Filter item is not progressive. " + filterValue
        }
        // A new Progress instance replaces the old value instead of mutating it.
        filterValue = FilterValue.Progress(progressValue)
    }

    /**
     * If item is single.
     */
    val isSingle: Boolean
        get() = defaultFilterValue is FilterValue.Single
}
