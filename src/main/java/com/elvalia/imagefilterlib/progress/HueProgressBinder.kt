package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter

/**
 * Accepts GPUImageHueFilter, not the GPUImageSobelEdgeDetectionFilter used by the edge binder.
 */
class HueProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageHueFilter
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

      // Smart cast from GPUImageFilter; non-Progress values and other filter types leave the filter unchanged.
      if (filter is GPUImageHueFilter) {
        filter.setHue(value)
      }
    }
  }
}
