package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter

class EdgeThresholdProgressBinder : FilterEffect {

    /**
     * Accepts only GPUImageSobelThresholdFilter, GPUImageSmoothToonFilter or
     * GPUImageThresholdEdgeDetectionFilter, so a null filter or any other type is rejected.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean {
        return (filter is GPUImageSobelThresholdFilter) || (filter is GPUImageSmoothToonFilter) || (filter is GPUImageThresholdEdgeDetectionFilter)
    }

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            // Each branch smart-casts to its own type before calling setThreshold, and any other filter type
            // falls through with no change.
            when (filter) {
                is GPUImageSobelThresholdFilter -> filter.setThreshold(value)
                is GPUImageSmoothToonFilter -> filter.setThreshold(value)
                is GPUImageThresholdEdgeDetectionFilter -> filter.setThreshold(value)
            }
        }
    }
}
