/*
 * Connects a Progress FilterValue to GPUImageSobelEdgeDetectionFilter: accepts matches on that
 * type only, and apply maps the progress through FilterValueCalculator.progressToValue using the
 * metadata model, then sets the line size.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Accepts GPUImageSobelEdgeDetectionFilter, not the GPUImageHueFilter used by the hue binder.
 */
class EdgeProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageSobelEdgeDetectionFilter
  }

  override fun apply(
    filter: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Checking the value kind first means no conversion happens for anything but Progress.
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // Smart cast from GPUImageFilter; non-Progress values and other filters fall through silently.
      if (filter is GPUImageSobelEdgeDetectionFilter) {
        // The mapped value is used as the line size with no extra scaling or clamping here.
        filter.setLineSize(value)
      }
    }
  }
}
