package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter as k
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter as l
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter as m

class MultiTypeProgressApplier : FilterEffect {

    /**
     * Accepts only k, l or m, so a null filter or any other type is rejected.
     */
    override fun accepts(filter: i?): Boolean {
        return (filter is k) || (filter is l) || (filter is m)
    }

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            // Each branch smart-casts to its own type before calling a, and any other filter type
            // falls through with no change.
            when (filter) {
                is k -> filter.setThreshold(value)
                is l -> filter.setThreshold(value)
                is m -> filter.setThreshold(value)
            }
        }
    }
}
