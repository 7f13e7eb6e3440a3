/*
 * Sets the opacity of a GPUImageOpacityFilter from a Progress value that FilterValueCalculator
 * maps with the given metadata model.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter

/**
 * Keeps no fields, so each call depends only on its arguments.
 */
class OpacityProgressBinder: FilterEffect {

    /**
     * Only GPUImageOpacityFilter matches; null never does.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean = filter is GPUImageOpacityFilter

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Non-Progress values are ignored, and as? turns a mismatched filter into a no-op.
        if (filterValue is FilterValue.Progress) {
            // A null filter is skipped by the safe call just as a mismatched one is, though the
            // value has already been mapped.
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? GPUImageOpacityFilter)?.setOpacity(value))
        }
    }
}
