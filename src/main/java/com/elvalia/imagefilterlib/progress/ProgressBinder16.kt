package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter as ai

class ProgressBinder16: FilterEffect {

    /**
     * Only ai from gpuimage.a matches; null never does.
     */
    override fun accepts(filter: i?): Boolean = filter is ai

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // The mapped value is set through c, and non-Progress values are ignored.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? ai)?.setRadius(value))
        }
    }
}
