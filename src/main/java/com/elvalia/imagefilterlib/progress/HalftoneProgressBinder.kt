/*
 * Drives the fractional pixel width of a GPUImageHalftoneFilter from a Progress value: accepts
 * selects the filter by type, and apply maps the progress with FilterValueCalculator and hands it
 * to setFractionalWidthOfAPixel.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter

class HalftoneProgressBinder : FilterEffect {

    /**
     * Matches GPUImageHalftoneFilter, not GPUImageGaussianBlurFilter, which
     * GaussianBlurProgressBinder handles.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean {
        return filter is GPUImageHalftoneFilter
    }

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Any other FilterValue kind leaves the filter as it was.
        if (filterValue is FilterValue.Progress) {
            // Mapping happens before the type check, so it runs even for a null or mismatched
            // filter.
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)

            // Repeats the accepts check, so apply does nothing on a filter that accepts would
            // reject.
            if (filter is GPUImageHalftoneFilter) {
                filter.setFractionalWidthOfAPixel(value)
            }
        }
    }
}
