package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Accepts GPUImageZoomBlurFilter, not the GPUImageSharpenFilter used by the sharpen binder.
 */
class BlurProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageZoomBlurFilter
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

      // Smart cast from GPUImageFilter; values other than Progress never reach the filter.
      if (filter is GPUImageZoomBlurFilter) {
        filter.setBlurSize(value)
      }
    }
  }
}
