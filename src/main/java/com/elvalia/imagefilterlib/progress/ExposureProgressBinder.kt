package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter

/**
 * Maps progress into the model's range and passes it unchanged to GPUImageExposureFilter.setExposure.
 */
class ExposureProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageExposureFilter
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

      // Smart cast from GPUImageFilter; non-Progress values and other filter types fall through silently.
      if (filter is GPUImageExposureFilter) {
        filter.setExposure(value)
      }
    }
  }
}
