package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter as c_2
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i

/**
 * Accepts c_2 from the a package, not the myfilter c_2 used by the contrast binder.
 */
class WarmthProgressBinder : FilterEffect {
  override fun accepts(filter: i?): Boolean {
    return filter is c_2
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

      // Smart cast from i; mismatched filters and non-Progress values are ignored.
      if (filter is c_2) {
        filter.setTemperature(value)
      }
    }
  }
}
