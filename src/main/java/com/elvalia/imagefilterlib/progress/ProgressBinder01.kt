package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.myfilter.MosaicTriangleFilter as a_2

class ProgressBinder01: FilterEffect {

    /**
     * Matches only a_2 from the myfilter package; a null filter is never accepted.
     */
    override fun accepts(filter: i?): Boolean = filter is a_2

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Non-Progress values are ignored, and as? makes a mismatched filter a no-op.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? a_2)?.setProgress(value))
        }
    }
}
