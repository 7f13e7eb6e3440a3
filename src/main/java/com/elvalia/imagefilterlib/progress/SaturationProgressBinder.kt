/*
 * Binds a Progress FilterValue to GPUImageSaturationFilter: accepts tests the filter type, and
 * apply converts the progress with FilterValueCalculator.progressToValue using the metadata model.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter

/**
 * Passes the mapped progress value straight to GPUImageSaturationFilter.setSaturation, with no further scaling.
 */
class SaturationProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageSaturationFilter
  }

  override fun apply(
    filter: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Values other than Progress leave the filter's saturation unchanged.
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // The type check enables the smart cast; a null or mismatched filter is skipped quietly even
      // though the value was already mapped.
      if (filter is GPUImageSaturationFilter) {
        filter.setSaturation(value)
      }
    }
  }
}
