package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter as d

/**
 * Maps progress into the model's range and passes it unchanged to d.a.
 */
class ExposureProgressBinder : FilterEffect {
  override fun accepts(filter: i?): Boolean {
    return filter is d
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

      // Smart cast from i; non-Progress values and other filter types fall through silently.
      if (filter is d) {
        filter.setExposure(value)
      }
    }
  }
}
