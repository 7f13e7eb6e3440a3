package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter as aa

class ProgressBinder10: FilterEffect {

    /**
     * This is aa from gpuimage.a; ProgressBinder17 binds the myfilter aa.
     */
    override fun accepts(filter: i?): Boolean = filter is aa

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Non-Progress values are ignored, and as? skips a mismatched filter.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? aa)?.setThreshold(value))
        }
    }
}
