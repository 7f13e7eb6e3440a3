package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter as al
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i

class StrengthProgressBinder : FilterEffect {
  override fun accepts(filter: i?): Boolean {
    return filter is al
  }

  override fun apply(
    filter: i?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Only a Progress value is applied; other FilterValue kinds leave the filter as it is.
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // The type check enables the smart cast to al, and mismatched filters are skipped quietly.
      if (filter is al) {
        filter.setIntensity(value)
      }
    }
  }
}
