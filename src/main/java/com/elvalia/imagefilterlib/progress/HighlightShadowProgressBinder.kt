package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter

class HighlightShadowProgressBinder: FilterEffect {

    /**
     * This is GPUImageHighlightShadowFilter; WeakPixelInclusionProgressBinder binds the
     * GPUImageWeakPixelInclusionFilter through setLineSize instead.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean = filter is GPUImageHighlightShadowFilter

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // The mapped value is set through setHighlights, not setShadows, and non-Progress values are ignored.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? GPUImageHighlightShadowFilter)?.setHighlights(value))
        }
    }
}
