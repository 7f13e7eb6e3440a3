package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter as x

class ProgressBinder02: FilterEffect {

    /**
     * This is x from gpuimage.a, not the myfilter x that ProgressBinder06 accepts.
     */
    override fun accepts(filter: i?): Boolean = filter is x

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            // toInt() drops any fraction toward zero, so 2.7 becomes 2.
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? x)?.setColorLevels(value.toInt()))
        }
    }
}
