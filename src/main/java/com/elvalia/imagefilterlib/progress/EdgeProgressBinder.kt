package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter as h
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i

/**
 * Accepts h from the a package, not the myfilter h used by the hue binder.
 */
class EdgeProgressBinder : FilterEffect {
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

      // Smart cast from i; non-Progress values and other filters fall through silently.
      if (filter is h) {
        filter.setLineSize(value)
      }
    }
  }
}
