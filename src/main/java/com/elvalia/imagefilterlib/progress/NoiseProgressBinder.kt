package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as i
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter as m

/**
 * Passes the mapped progress value unchanged to m.a; other FilterValue kinds are ignored.
 */
class NoiseProgressBinder : FilterEffect {
  override fun accepts(filter: i?): Boolean {
    return filter is m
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

      // The type check enables the smart cast, and a filter of another type is left untouched.
      if (filter is m) {
        filter.setDistanceNormalizationFactor(value)
      }
    }
  }
}
