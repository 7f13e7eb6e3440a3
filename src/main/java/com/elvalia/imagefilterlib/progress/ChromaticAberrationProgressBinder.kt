/*
 * Drives a ChromaticAberrationFilter from a Progress value: accepts checks the filter type, and
 * apply converts the progress through FilterValueCalculator with the metadata model and passes the
 * result to setProgress unchanged.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.myfilter.ChromaticAberrationFilter

class ChromaticAberrationProgressBinder: FilterEffect {

    /**
     * Only ChromaticAberrationFilter from the myfilter package matches; null never does.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean = filter is ChromaticAberrationFilter

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Non-Progress values are ignored, and the safe cast makes apply a no-op for a null or
        // other filter, so callers need not call accepts first.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? ChromaticAberrationFilter)?.setProgress(value))
        }
    }
}
