package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter as p

class SecondMyFilterProgressApplier : FilterEffect {

    /**
     * Matches p from the myfilter package, not gpuimage.a.p, which FourthTypeProgressApplier
     * handles. The import decides which one.
     */
    override fun accepts(filter: i?): Boolean {
        return filter is p
    }

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)

            // Repeats the accepts check, so apply does nothing on a filter that accepts would
            // reject.
            if (filter is p) {
                filter.setLineSize(value)
            }
        }
    }
}
