/*
 * One adjustable effect: accepts says whether it handles a GPUImage filter, which may be null, and
 * apply sets that filter from a FilterValue and its metadata.
 */
package com.elvalia.imagefilterlib.filterapply

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

interface FilterEffect {
    fun accepts(filter: GPUImageFilter?): Boolean
    fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel)
}
