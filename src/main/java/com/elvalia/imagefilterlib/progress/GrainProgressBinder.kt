package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Accepts GPUImageDissolveBlendFilter and sets it from the mapped progress value.
 */
class GrainProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageDissolveBlendFilter
  }

  override fun apply(
    filter: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // Smart cast from GPUImageFilter; other filter types and non-Progress values have no effect.
      if (filter is GPUImageDissolveBlendFilter) {
        filter.setMix(value)
      }
    }
  }
}
