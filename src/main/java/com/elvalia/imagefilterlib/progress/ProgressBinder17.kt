package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.myfilter.WipeFilter as aa

class ProgressBinder17: FilterEffect {

    /**
     * This is aa from the myfilter package, not the gpuimage.a aa that ProgressBinder10 binds.
     */
    override fun accepts(filter: i?): Boolean = filter is aa

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Non-Progress values are ignored, and as? skips a mismatched filter.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? aa)?.setProgress(value))
        }
    }
}
