package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter as h

/**
 * Accepts h from the myfilter package, not the h used by the edge binder.
 */
class HueProgressBinder : FilterEffect {
  override fun accepts(filter: i?): Boolean {
    return filter is h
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

      // Smart cast from i; non-Progress values and other filter types leave the filter unchanged.
      if (filter is h) {
        filter.setHue(value)
      }
    }
  }
}
