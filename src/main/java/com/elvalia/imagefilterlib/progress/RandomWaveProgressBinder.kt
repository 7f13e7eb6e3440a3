/*
 * Drives a RandomWaveFilter from a Progress value: accepts checks the filter type, and apply feeds
 * the value FilterValueCalculator derives from the progress and metadata model directly into
 * setProgress.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.myfilter.RandomWaveFilter

class RandomWaveProgressBinder: FilterEffect {

    /**
     * This is RandomWaveFilter from the myfilter package, unlike the GPUImagePosterizeFilter that
     * PosterizeProgressBinder sets with an Int.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean = filter is RandomWaveFilter

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Non-Progress values are skipped, and because the cast is a safe one, a null or other
        // filter leaves apply as a no-op whether or not accepts was consulted.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? RandomWaveFilter)?.setProgress(value))
        }
    }
}
