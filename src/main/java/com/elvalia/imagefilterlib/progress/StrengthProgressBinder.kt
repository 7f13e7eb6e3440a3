/*
 * Binds a Progress FilterValue to GPUImageEmbossFilter: accepts is a type test, and apply maps the
 * progress with FilterValueCalculator.progressToValue and sends it to setIntensity.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * IntensityProgressBinder in this package accepts the same GPUImageEmbossFilter type and calls the
 * same setter.
 */
class StrengthProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageEmbossFilter
  }

  override fun apply(
    filter: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Only Progress values reach the conversion; other kinds return at once.
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // The type check enables the smart cast to GPUImageEmbossFilter, and mismatched filters are skipped quietly.
      if (filter is GPUImageEmbossFilter) {
        // The value goes in unscaled, so its range is whatever progressToValue yields for this
        // metadata model.
        filter.setIntensity(value)
      }
    }
  }
}
