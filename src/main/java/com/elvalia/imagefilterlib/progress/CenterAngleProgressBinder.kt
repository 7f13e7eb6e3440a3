/*
 * Drives a GPUImageVignetteFilter from a Progress value: the float from
 * FilterValueCalculator.progressToValue is mirrored inside the metadata model's range, so a larger
 * mapped value gives a smaller vignette start, and each call also resets the center and color.
 */
package com.elvalia.imagefilterlib.progress

import android.graphics.PointF
import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class CenterAngleProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageVignetteFilter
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
      // Mirror the value within the model's range; the maximum is replaced by 1.
      var gpuImageValue = filterMetaDataModel.maxValue - (value - filterMetaDataModel.minValue)

      // Only a value equal to minValue mirrors onto maxValue; with min 0.2 and max 0.8, a value of
      // 0.2 gives 0.8 and becomes 1, while 0.5 stays 0.5.
      if (gpuImageValue == filterMetaDataModel.maxValue) {
        gpuImageValue = 1f
      }

      val defaultFilterCenter = PointF(0.5f, 0.5f)
      val defaultFilterColor = floatArrayOf(0.0f, 0.0f, 0.0f)

      if (filter is GPUImageVignetteFilter) {
        filter.setVignetteCenter(defaultFilterCenter)
        filter.setVignetteColor(defaultFilterColor)
        filter.setVignetteStart(gpuImageValue)
        // The end is twice the start, so a start of 0.7 puts the end at 1.4.
        filter.setVignetteEnd(gpuImageValue * 2)
      }
    }
  }
}
