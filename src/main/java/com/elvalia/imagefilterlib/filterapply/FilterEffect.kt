package com.elvalia.imagefilterlib.filterapply

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i

interface FilterEffect {
    /**
     * FilterEffectRegistry calls apply only after this returns true for the same filter.
     */
    fun accepts(filter: i?): Boolean
    fun apply(filter: i?, filterValue: FilterValue, filterMetaData: FilterMetaDataModel)
}
