/*
 * Sets the line size of a GPUImageWeakPixelInclusionFilter from a Progress value mapped by
 * FilterValueCalculator with the given metadata model.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter

/**
 * Keeps no fields, so each call depends only on its arguments.
 */
class WeakPixelInclusionProgressBinder: FilterEffect {

    /**
     * This is GPUImageWeakPixelInclusionFilter, which is set through setLineSize; the
     * GPUImageHighlightShadowFilter in HighlightShadowProgressBinder is set through setHighlights.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean = filter is GPUImageWeakPixelInclusionFilter

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Non-Progress values are ignored.
        if (filterValue is FilterValue.Progress) {
            // as? yields null for a null filter or any other type, so setLineSize is then skipped,
            // though the mapping above has already run.
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? GPUImageWeakPixelInclusionFilter)?.setLineSize(value))
        }
    }
}
