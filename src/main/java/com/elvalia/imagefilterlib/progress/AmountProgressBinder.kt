package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter as am
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i

/**
 * Pushes the mapped progress value into an am filter through a(value).
 */
class AmountProgressBinder : FilterEffect {
  override fun accepts(filter: i?): Boolean {
    return filter is am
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

      // Repeats the accepts check for the smart cast; other filter types and non-Progress values
      // have no effect.
      if (filter is am) {
        filter.setIntensity(value)
      }
    }
  }
}
