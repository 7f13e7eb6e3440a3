/*
 * Binds a Progress FilterValue to GPUImageEmbossFilter: accepts is a type test, and apply maps the
 * progress with FilterValueCalculator.progressToValue before passing it to setIntensity.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * StrengthProgressBinder in this package accepts the same GPUImageEmbossFilter type and calls the
 * same setIntensity setter.
 */
class IntensityProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageEmbossFilter
  }

  override fun apply(
    filter: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // This check allows the smart cast from GPUImageFilter; any other filter type is skipped without error.
      if (filter is GPUImageEmbossFilter) {
        // The mapped value is used as is, with no clamping in this method.
        filter.setIntensity(value)
      }
    }
  }
}
