/*
 * Binds a Progress FilterValue to GPUImageContrastFilter: accepts is a type test, and apply
 * converts the progress through FilterValueCalculator.progressToValue and passes the result
 * straight to setContrast.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter

/**
 * Accepts GPUImageContrastFilter, not the GPUImageWhiteBalanceFilter imported by the warmth binder.
 */
class ContrastProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageContrastFilter
  }

  override fun apply(
    filter: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Only Progress values are handled; any other kind returns without touching the filter.
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // The smart cast needs this check, and a null or different filter is ignored after the value
      // is computed.
      if (filter is GPUImageContrastFilter) {
        filter.setContrast(value)
      }
    }
  }
}
