package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter as c_2

/**
 * Accepts c_2 from the myfilter package, not the c_2 imported by the warmth binder.
 */
class ContrastProgressBinder : FilterEffect {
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

      // The smart cast needs this check; a filter of another type is left untouched.
      if (filter is c_2) {
        filter.setContrast(value)
      }
    }
  }
}
