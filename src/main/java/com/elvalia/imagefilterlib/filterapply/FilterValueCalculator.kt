/*
 * Converts between a parameter value bounded by the metadata's min, default and max, and a seek
 * bar position from 0 to maxProgress. Unidirectional parameters scale linearly over the whole
 * range. The other direction puts the default value at the bar's midpoint.
 */
package com.elvalia.imagefilterlib.filterapply

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.filterdatalib.japper.model.FilterProgressDirection
import com.elvalia.imagefilterlib.ui.FilterValue

object FilterValueCalculator {

    fun valueToProgress(
        filterMetaData: FilterMetaDataModel,
        filterValue: FilterValue
    ): Float {
        if (filterValue is FilterValue.Progress) {
            return when (filterMetaData.direction) {

                FilterProgressDirection.UNIDIRECTIONAL -> {
                    // Example: min 0, max 100, default 50 and maxProgress 100 give 100 × 50 / 100
                    // = 50.
                    filterValue.maxProgress.times(filterMetaData.defaultValue - filterMetaData.minValue) / (filterMetaData.maxValue - filterMetaData.minValue)
                }

                FilterProgressDirection.BIDIRECTIONAL -> {
                    filterValue.maxProgress / 2
                }
            }
        }
        // Any FilterValue other than Progress starts at position 0.
        return 0.0f
    }

    fun progressToValue(
        filterMetaData: FilterMetaDataModel,
        filterValue: FilterValue.Progress
    ): Float {
        val startToDefault = filterMetaData.defaultValue - filterMetaData.minValue
        val defaultToEnd = filterMetaData.maxValue - filterMetaData.defaultValue
        val startToEnd = filterMetaData.maxValue - filterMetaData.minValue


        return when (filterMetaData.direction) {

            FilterProgressDirection.UNIDIRECTIONAL -> {
                filterMetaData.minValue + (filterValue.progress * startToEnd / filterValue.maxProgress)
            }

            else -> {
                // Two linear halves. With min -100, default 0, max 100 and maxProgress 100,
                // progress 25 gives -100 + 25 × 100 / 50 = -50, and progress 75 gives 0 + 25 × 100
                // / 50 = 50.
                if (filterValue.progress < filterValue.maxProgress / 2) {
                    filterMetaData.minValue + (filterValue.progress * startToDefault) / (filterValue.maxProgress / 2)
                } else {
                    filterMetaData.defaultValue + (filterValue.progress - (filterValue.maxProgress / 2)) * defaultToEnd / (filterValue.maxProgress / 2)
                }
            }
        }
    }
}
