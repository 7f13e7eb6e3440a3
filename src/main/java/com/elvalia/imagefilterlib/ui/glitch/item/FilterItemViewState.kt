/*
 * Wraps one filter model with its default and current filter values and the Uri of its filtered
 * bitmap as a list item, and derives from them the colours, visibility flags and premium status
 * the item view binds to. Each derived property is a getter, so it reflects glitchModel and
 * filterValue as they are when read. Any availableType other than FREE counts as premium.
 */
package com.elvalia.imagefilterlib.ui.glitch.item

import android.graphics.Color
import android.net.Uri
import android.view.View
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.AvailableType
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue

class FilterItemViewState(
    var glitchModel: BaseFilterModel,
    val defaultFilterValue: FilterValue,
    var filterValue: FilterValue,
    var filteredBitmapUri: Uri,
    isSelected: Boolean
) : GlitchItemViewState(isSelected) {

    override val isPremium: Boolean
        get() = glitchModel.availableType != AvailableType.FREE

    /** Counts toward the "selected item is premium" toolbar state. */
    val isActive: Boolean
        get() = isPremium

    /** The glitch model, under the name the filter group and the list view read it by. */
    val filterModel: BaseFilterModel
        get() = glitchModel

    /**
     * Shows the spinner while the model's loading state is Progress.
     */
    val loadingVisibility: Int
        get() = if (glitchModel.filterLoadingState is DownloadState.Progress) View.VISIBLE else View.GONE

    val filterName: String
        get() = glitchModel.filterName

    val backgroundColor: Int
        get() = glitchModel.filterBackgroundHex?.let {
            // An empty hex string falls back to black, just as null does; any other value goes to
            // Color.parseColor, which throws on a string it cannot parse.
            if (it.isEmpty()) return Color.BLACK
            return Color.parseColor(it)
        } ?: Color.BLACK

    val foregroundColor: Int
        get() = glitchModel.filterForegroundHex?.let {
            if (it.isEmpty()) return Color.WHITE
            return Color.parseColor(it)
        } ?: Color.WHITE

    val selectedVisibility: Int
        get() = if (isSelected) View.VISIBLE else View.GONE


    /**
     * The progress control shows only for progressive values, and it is hidden while the model is
     * downloading, when loadingVisibility shows the spinner instead.
     */
    val progressVisibility: Int
        get() = if (filterValue is FilterValue.Progress && glitchModel.filterLoadingState !is DownloadState.Progress)
            View.VISIBLE
        else
            View.GONE

    val premiumVisibility: Int
        get() = if (isPremium) View.VISIBLE else View.GONE

    val isSingle: Boolean
        get() = filterValue is FilterValue.Single


    /**
     * Replaces filterValue with a new Progress holding the given value rather than changing the
     * old one; calling this on a non-progressive item throws IllegalStateException.
     */
    fun setProgress(progress: Float) {
        when (filterValue) {
            is FilterValue.Progress -> {
                this.filterValue = FilterValue.Progress(progress)
            }
            else -> {
                throw IllegalStateException("Filter item is not progressive. $filterValue")
            }
        }
    }
}
