package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.myfilter.ChromaticAberrationFilter as u

class ProgressBinder03: FilterEffect {

    /**
     * Only u from the myfilter package matches; null never does.
     */
    override fun accepts(filter: i?): Boolean = filter is u

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Only Progress values reach the filter, and the mapped value is passed unchanged.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? u)?.setProgress(value))
        }
    }
}
