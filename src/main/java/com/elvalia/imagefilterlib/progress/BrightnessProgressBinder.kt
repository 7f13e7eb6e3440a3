package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter as b_2
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i

/**
 * Passes the mapped progress value unchanged to b_2.a; the range comes from the metadata model.
 */
class BrightnessProgressBinder : FilterEffect {
  override fun accepts(filter: i?): Boolean {
    return filter is b_2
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

      // The type check allows the smart cast; other filters are skipped without error.
      if (filter is b_2) {
        filter.setBrightness(value)
      }
    }
  }
}
