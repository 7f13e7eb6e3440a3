/*
 * Drives a GPUImageSwirlFilter from a Progress value: accepts checks the filter type, and apply
 * converts the progress through FilterValueCalculator with the metadata model and sets it as the
 * angle.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter

class SwirlProgressBinder : FilterEffect {

    /**
     * Only GPUImageSwirlFilter matches, and a null filter fails the check.
     */
    override fun accepts(filter: GPUImageFilter?): Boolean {
        return filter is GPUImageSwirlFilter
    }

    override fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            // Only Progress values reach this point, and the value is computed before the filter
            // type is checked.
            val value = FilterValueCalculator.progressToValue(filterMetaDataModel, filterValue)

            // After this check the smart cast allows setAngle directly, while a null or other
            // filter causes no change.
            if (filter is GPUImageSwirlFilter) {
                filter.setAngle(value)
            }
        }
    }
}
