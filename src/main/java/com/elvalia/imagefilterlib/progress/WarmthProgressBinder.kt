/*
 * Connects a Progress FilterValue to GPUImageWhiteBalanceFilter: accepts is a type test, and apply
 * maps the progress through FilterValueCalculator.progressToValue with the metadata model before
 * setting the temperature.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Accepts GPUImageWhiteBalanceFilter, not the GPUImageContrastFilter used by the contrast binder.
 */
class WarmthProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageWhiteBalanceFilter
  }

  override fun apply(
    filter: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Only Progress values are converted; any other kind leaves the filter untouched.
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // Smart cast from GPUImageFilter; mismatched filters and non-Progress values are ignored.
      if (filter is GPUImageWhiteBalanceFilter) {
        // The mapped value is set as the temperature directly; only temperature changes, and no
        // other white-balance setter is called here.
        filter.setTemperature(value)
      }
    }
  }
}
