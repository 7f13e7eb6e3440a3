/*
 * Drives a BrokenFrameFilter from a Progress value but inverts the result, so the filter's
 * progress falls as the converted value rises within the metadata model's range.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.myfilter.BrokenFrameFilter

class BrokenFrameProgressBinder: FilterEffect {

    /**
     * Only BrokenFrameFilter from the myfilter package matches; null never does.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean = filter is BrokenFrameFilter

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)

            // Mirror the value within the model's min..max range
            val temp = value - filterMetaDataModel.minValue
            // This computes max - (value - min): with min 0, max 10 and value 3, temp is 3 and 7
            // is set, while a value of min gives max and a value of max gives min.
            val progressValue = filterMetaDataModel.maxValue - temp
            (filter as? BrokenFrameFilter)?.setProgress(progressValue)
        }
    }
}
