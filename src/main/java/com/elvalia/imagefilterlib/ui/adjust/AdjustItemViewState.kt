/*
 * Holds the display state of one adjustment row: the filter model, its default and current
 * FilterValue, the selection flag, and icon and text resources. The derived properties read
 * hasChangedValue and isSelected, so a setProgress call or a flipped isSelected changes what the
 * next rebind shows.
 */
package com.elvalia.imagefilterlib.ui.adjust

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.filterdatalib.japper.model.AvailableType
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.ui.FilterValue

data class AdjustItemViewState(
    var adjustModel: BaseFilterModel,
    private val defaultFilterValue: FilterValue,
    var filterValue: FilterValue,
    private var filteredBitmapUri: Uri,
    var isSelected: Boolean,
    private var adjustIconDrawableRes: Int,
    private var adjustTextStringRes: Int
) {
    fun getIconDrawableRes(): Int {
        return adjustIconDrawableRes
    }

    fun getItemText(context: Context): String {
        return context.getString(adjustTextStringRes)
    }

    val filterId get() = adjustModel.filterId

    /**
     * INVISIBLE rather than GONE keeps the view's space in the layout, so the row does not reflow
     * when a value returns to its default.
     */
    val visibility get() = if (hasChangedValue()) View.VISIBLE else View.INVISIBLE

    val isPremium get() = adjustModel.availableType != AvailableType.FREE

    /** A premium adjustment counts toward the "selected item is premium" toolbar state once it changes the image. */
    val isActive get() = isPremium && hasChangedValue()

    fun getIconTintColor(context: Context): Int {
        return if (isSelected) {
            ContextCompat.getColor(context, R.color.colorAdjustItemSelectedTint)
        } else {
            ContextCompat.getColor(context, R.color.colorAdjustItemUnselectedTint)
        }
    }

    fun getTextColor(context: Context): Int {
        return if (isSelected) {
            ContextCompat.getColor(context, R.color.colorAdjustItemSelectedTint)
        } else {
            ContextCompat.getColor(context, R.color.colorAdjustItemUnselectedTint)
        }
    }

    /**
     * Only a Progress against a Progress is compared, as exact floats: with default 0.5, a current
     * 0.5 gives false and 0.51 gives true; any other pairing of FilterValue types is always
     * reported as unchanged.
     */
    fun hasChangedValue(): Boolean {
        // filterValue is a var and cannot be smart-cast, hence the explicit cast below, while the
        // private val default smart-casts after its is-check.
        val isProgressChanged = if (filterValue is FilterValue.Progress
            && defaultFilterValue is FilterValue.Progress
        ) {
            (filterValue as FilterValue.Progress).progress != defaultFilterValue.progress
        } else {
            false
        }

        return isProgressChanged
    }

    /**
     * Replaces filterValue with a new Progress instance rather than mutating it; calling this on
     * an item whose value is not a Progress throws IllegalStateException.
     */
    fun setProgress(progress: Float) {
        if (filterValue is FilterValue.Progress) {
            filterValue = FilterValue.Progress(progress)
        } else {
            throw IllegalStateException("Filter item is not progressive. $filterValue")
        }
    }
}
