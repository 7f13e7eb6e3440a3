/*
 * Drives a MosaicTriangleFilter from a Progress value: accepts checks the filter type, and apply
 * converts the progress through FilterValueCalculator with the metadata model before calling
 * setProgress.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.myfilter.MosaicTriangleFilter

class MosaicTriangleProgressBinder: FilterEffect {

    /**
     * Matches only MosaicTriangleFilter from the myfilter package; a null filter is never accepted.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean = filter is MosaicTriangleFilter

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Other FilterValue kinds fall through, and a null or mismatched filter yields null from
        // the safe cast, so apply quietly does nothing instead of throwing.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? MosaicTriangleFilter)?.setProgress(value))
        }
    }
}
