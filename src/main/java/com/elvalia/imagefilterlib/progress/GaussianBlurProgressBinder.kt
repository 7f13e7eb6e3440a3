/*
 * Drives the blur size of a GPUImageGaussianBlurFilter from a Progress value: accepts selects the
 * filter by type, and apply maps the progress with FilterValueCalculator and passes it to
 * setBlurSize.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter

class GaussianBlurProgressBinder : FilterEffect {

    /**
     * Matches GPUImageGaussianBlurFilter, not GPUImageHalftoneFilter, which HalftoneProgressBinder
     * handles.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean {
        return filter is GPUImageGaussianBlurFilter
    }

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Non-Progress values leave the filter untouched.
        if (filterValue is FilterValue.Progress) {
            // The value is computed before the type check, so a null or foreign filter still costs
            // one mapping call.
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)

            // Repeats the accepts check, so apply does nothing on a filter that accepts would
            // reject.
            if (filter is GPUImageGaussianBlurFilter) {
                filter.setBlurSize(value)
            }
        }
    }
}
