/*
 * Drives a BoxEdgeFilter from a Progress value: accepts checks the filter type, and apply converts
 * the progress through FilterValueCalculator with the metadata model before calling setProgress.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.myfilter.BoxEdgeFilter

class BoxEdgeProgressBinder: FilterEffect {

    /**
     * This matches BoxEdgeFilter from the myfilter package, which is a different class from the
     * GPUImageGlassSphereFilter in GlassSphereProgressBinder.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean = filter is BoxEdgeFilter

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Any other FilterValue kind is ignored, and a null or foreign filter makes the safe cast
        // yield null, so nothing is set and apply does not depend on accepts being called first.
        if (filterValue is FilterValue.Progress) {
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)
            ((filter as? BoxEdgeFilter)?.setProgress(value))
        }
    }
}
