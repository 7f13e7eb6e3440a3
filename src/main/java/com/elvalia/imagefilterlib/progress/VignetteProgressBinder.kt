package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter as l

/**
 * Passes the mapped progress value unchanged to l.a; only Progress values are handled.
 */
class VignetteProgressBinder : FilterEffect {
  override fun accepts(filter: i?): Boolean {
    return filter is l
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

      // This check allows the smart cast from i; any other filter type is skipped quietly.
      if (filter is l) {
        filter.setBlurSize(value)
      }
    }
  }
}
