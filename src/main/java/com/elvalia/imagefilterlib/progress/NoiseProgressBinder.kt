/*
 * Connects a Progress FilterValue to GPUImageBilateralBlurFilter: accepts checks only the filter's
 * type, and apply maps the progress through FilterValueCalculator.progressToValue with the
 * metadata model before setting the filter.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter

/**
 * Passes the mapped progress value unchanged to
 * GPUImageBilateralBlurFilter.setDistanceNormalizationFactor; other FilterValue kinds are ignored.
 */
class NoiseProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageBilateralBlurFilter
  }

  override fun apply(
    filter: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // The mapping is computed only for Progress values, so other kinds cost nothing and change
    // nothing.
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // Smart cast from the nullable GPUImageFilter; a null or different filter is skipped without
      // error.
      if (filter is GPUImageBilateralBlurFilter) {
        filter.setDistanceNormalizationFactor(value)
      }
    }
  }
}
