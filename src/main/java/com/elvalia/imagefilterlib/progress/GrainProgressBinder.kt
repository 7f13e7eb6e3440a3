package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter as f
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i

/**
 * Accepts f from the a package and sets it from the mapped progress value.
 */
class GrainProgressBinder : FilterEffect {
  override fun accepts(filter: i?): Boolean {
    return filter is f
  }

  override fun apply(
    filter: i?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // Smart cast from i; other filter types and non-Progress values have no effect.
      if (filter is f) {
        filter.setMix(value)
      }
    }
  }
}
