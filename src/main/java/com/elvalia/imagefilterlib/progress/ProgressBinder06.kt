package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.myfilter.RandomWaveFilter as x

class ProgressBinder06: FilterEffect {

    /**
     * This is x from the myfilter package, unlike the gpuimage.a x that ProgressBinder02 sets with
     * an Int.
     */
    override fun accepts(filter: i?): Boolean = filter is x

    override fun apply(filter: i?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // The mapped value is passed without conversion, and non-Progress values are ignored.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? x)?.setProgress(value))
        }
    }
}
