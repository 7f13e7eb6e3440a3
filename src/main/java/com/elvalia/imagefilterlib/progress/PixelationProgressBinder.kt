/*
 * Binds a progress setting to a GPUImagePixelationFilter: accepts reports whether a filter has
 * that type, and apply maps a Progress value through FilterValueCalculator.progressToValue with
 * the metadata model, then passes the result to setPixel.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter

class PixelationProgressBinder : FilterEffect {

    /**
     * Only GPUImagePixelationFilter matches, and a null filter fails the check.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean {
        return filter is GPUImagePixelationFilter
    }

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)

            // The value is mapped before this check, so any other filter type still runs
            // progressToValue but is left unchanged.
            if (filter is GPUImagePixelationFilter) {
                filter.setPixel(value)
            }
        }
    }
}
