/*
 * Binds a Progress filter value to the gamma of a GPUImageGammaFilter, using FilterValueCalculator
 * to turn the progress and metadata into the value passed to setGamma.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter

class GammaProgressBinder: FilterEffect {

    /**
     * Only GPUImageGammaFilter matches; null never does.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean = filter is GPUImageGammaFilter

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // The mapped value is set through setGamma, and non-Progress values are ignored.
        if (filterValue is FilterValue.Progress) {
            // A null filter, like one of another type, makes as? yield null, so the safe call
            // skips setGamma after the value is already computed.
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? GPUImageGammaFilter)?.setGamma(value))
        }
    }
}
