/*
 * Binds a Progress FilterValue to GPUImageBrightnessFilter: accepts only tests the filter's type,
 * and apply converts the progress with FilterValueCalculator.progressToValue before setting
 * brightness.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Passes the mapped progress value unchanged to GPUImageBrightnessFilter.setBrightness; the range comes from the metadata model.
 */
class BrightnessProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageBrightnessFilter
  }

  override fun apply(
    filter: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Non-Progress values fall straight through and leave the filter's brightness as it was.
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // Smart cast from the nullable GPUImageFilter; a null or mismatched filter is skipped,
      // although the conversion above has already run.
      if (filter is GPUImageBrightnessFilter) {
        filter.setBrightness(value)
      }
    }
  }
}
