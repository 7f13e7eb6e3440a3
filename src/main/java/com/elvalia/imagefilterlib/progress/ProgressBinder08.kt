package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.myfilter.BoxEdgeFilter as y

class ProgressBinder08: FilterEffect {

    /**
     * This matches y from the myfilter package, which is a different class from the gpuimage.a y
     * in ProgressBinder07.
     */
    override fun accepts(filter: i?): Boolean = filter is y

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Only Progress values are applied; other values leave the filter unchanged.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? y)?.setProgress(value))
        }
    }
}
