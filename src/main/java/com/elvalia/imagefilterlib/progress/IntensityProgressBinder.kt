package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter as al
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i

class IntensityProgressBinder : FilterEffect {
  override fun accepts(filter: i?): Boolean {
    return filter is al
  }

  override fun apply(
    filter: i?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Values other than Progress are ignored and leave the filter unchanged.
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // This check allows the smart cast from i; any other filter type is skipped without error.
      if (filter is al) {
        filter.setIntensity(value)
      }
    }
  }
}
