/*
 * Connects a Progress FilterValue to GPUImageMonochromeFilter: accepts matches that type, and
 * apply maps the progress through FilterValueCalculator.progressToValue before setting the
 * intensity.
 */
package com.elvalia.imagefilterlib.progress

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.FilterEffect
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter

class TintProgressBinder : FilterEffect {
  override fun accepts(filter: GPUImageFilter?): Boolean {
    return filter is GPUImageMonochromeFilter
  }

  override fun apply(
    filter: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Other FilterValue kinds are ignored, so the filter keeps its previous state.
    if (filterValue is FilterValue.Progress) {
      val value =
          FilterValueCalculator.progressToValue(
              filterMetaDataModel,
              filterValue
          )

      // Smart cast from the nullable GPUImageFilter; null or other filter types are skipped
      // without error.
      if (filter is GPUImageMonochromeFilter) {
        filter.setIntensity(value)
      }
    }
  }
}
