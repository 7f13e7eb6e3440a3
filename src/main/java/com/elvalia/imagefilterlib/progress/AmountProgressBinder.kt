/*
 * Implements FilterEffect for GPUImageLookupFilter: accepts is a plain type test, and apply turns
 * a Progress value into a float through FilterValueCalculator.progressToValue with the metadata
 * model, then hands that float to setIntensity.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Pushes the mapped progress value into a GPUImageLookupFilter through setIntensity(value).
 */
class AmountProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageLookupFilter
  }

  override fun apply(
    filter: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Any FilterValue other than Progress skips the whole body, so the filter keeps whatever
    // intensity it already had.
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      if (filter is GPUImageLookupFilter) {
        filter.setIntensity(value)
      }
    }
  }
}
