package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter as ab

class ProgressBinder11: FilterEffect {

    /**
     * This is ab from gpuimage.a; ProgressBinder18 binds the myfilter ab through a instead.
     */
    override fun accepts(filter: i?): Boolean = filter is ab

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // The mapped value is set through b, not a, and non-Progress values are ignored.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? ab)?.setHighlights(value))
        }
    }
}
