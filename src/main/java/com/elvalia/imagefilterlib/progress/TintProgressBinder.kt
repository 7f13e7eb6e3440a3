package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i

class TintProgressBinder : FilterEffect {
  override fun accepts(filter: i?): Boolean {
    // Fully qualified because the simple name i already refers to the imported base filter type.
    return filter is jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter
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

      // Values other than Progress and filters of other types leave the filter unchanged.
      if (filter is jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter) {
        filter.setIntensity(value)
      }
    }
  }
}
