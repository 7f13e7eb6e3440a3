package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter as o

class ThirdTypeProgressApplier : FilterEffect {

    /**
     * Matches o from gpuimage.a, not myfilter.o, which MyFilterProgressApplier handles. The import
     * decides which one.
     */
    override fun accepts(filter: i?): Boolean {
        return filter is o
    }

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)

            // Repeats the accepts check, so apply does nothing on a filter that accepts would
            // reject.
            if (filter is o) {
                filter.setFractionalWidthOfAPixel(value)
            }
        }
    }
}
