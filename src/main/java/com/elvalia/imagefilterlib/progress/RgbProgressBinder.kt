/*
 * Maps a Progress value onto the red channel of a GPUImageRGBFilter, converting it with
 * FilterValueCalculator.progressToValue and the metadata model.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter

class RgbProgressBinder: FilterEffect {

    /**
     * Only GPUImageRGBFilter matches; null never does.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean = filter is GPUImageRGBFilter

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            // The as? cast turns the setRed call into a no-op for a null or non-RGB filter after
            // the value is computed, and green and blue are never touched here.
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? GPUImageRGBFilter)?.setRed(value))
        }
    }
}
