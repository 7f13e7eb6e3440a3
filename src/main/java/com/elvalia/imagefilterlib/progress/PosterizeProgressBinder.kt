/*
 * Sets the color level count of a GPUImagePosterizeFilter from a Progress value, which
 * FilterValueCalculator maps and which is then converted to an Int for setColorLevels.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter

/**
 * Keeps no fields, so each call depends only on its arguments.
 */
class PosterizeProgressBinder: FilterEffect {

    /**
     * This is GPUImagePosterizeFilter, not the myfilter RandomWaveFilter that RandomWaveProgressBinder
     * accepts.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean = filter is GPUImagePosterizeFilter

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Other FilterValue kinds are ignored. A negative mapped value also truncates toward zero,
        // so -1.5 gives -1.
        if (filterValue is FilterValue.Progress) {
            // toInt() drops any fraction toward zero, so 2.7 becomes 2.
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? GPUImagePosterizeFilter)?.setColorLevels(value.toInt()))
        }
    }
}
