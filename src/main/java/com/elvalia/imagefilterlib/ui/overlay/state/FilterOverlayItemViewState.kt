/*
 * Wraps one overlay filter model with its default value, current value and rendered image URI, and
 * derives the colours, lock state and visibility flags a list row binds to. Every derived property
 * is a getter, so it follows any reassignment of overlayModel or filterValue without a separate
 * refresh step. updateProgress replaces the value only when it is already progressive.
 */
package com.elvalia.imagefilterlib.ui.overlay.state

import android.graphics.Color
import android.net.Uri
import android.view.View
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.AvailableType
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue

class FilterOverlayItemViewState(
    overlayModel: BaseFilterModel,
    defaultFilterValue: FilterValue,
    filterValue: FilterValue,
    filteredBitmapUri: Uri,
    isSelected: Boolean
) : OverlayItemViewState(isSelected) {

  /**
   * The spinner shows while the model's download is in progress; progressVisibility hides the
   * progress control in that same state, so the two never show together.
   */
  val loadingVisibility: Int
    get() = if (overlayModel.filterLoadingState is DownloadState.Progress) View.VISIBLE else View.GONE

  val filterName: String
    get() = overlayModel.filterName

  /**
   * Any availability other than FREE counts as locked.
   */
  override val isLocked: Boolean
    get() = overlayModel.availableType != AvailableType.FREE

  /** Counts toward the "selected item is premium" toolbar state. */
  val isActive: Boolean
    get() = isLocked

  /** The overlay model, under the name the filter group reads it by. */
  val filterModel: BaseFilterModel
    get() = overlayModel

  val backgroundColor: Int
    get() {
      // A null or empty hex falls back to black; a present value goes to Color.parseColor, which
      // throws IllegalArgumentException on a string it cannot parse.
      val filterBackgroundHex = overlayModel.filterBackgroundHex
      return if (filterBackgroundHex.isNullOrEmpty()) {
        Color.BLACK
      } else {
        Color.parseColor(filterBackgroundHex)
      }
    }

  val foregroundColor: Int
    get() {
      // Same rule as the background, falling back to white.
      val filterForegroundHex = overlayModel.filterForegroundHex
      return if (filterForegroundHex.isNullOrEmpty()) {
        Color.WHITE
      } else {
        Color.parseColor(filterForegroundHex)
      }
    }

  val selectedVisibility: Int
    get() = if (isSelected) View.VISIBLE else View.GONE

  val progressVisibility: Int
    get() = if (filterValue is FilterValue.Progress && overlayModel.filterLoadingState !is DownloadState.Progress) {
      View.VISIBLE
    } else {
      View.GONE
    }

  val lockVisibility: Int
    get() = if (isLocked) {
      View.VISIBLE
    } else {
      View.GONE
    }

  val isSingle: Boolean
    get() = filterValue is FilterValue.Single

  val defaultFilterValue: FilterValue = defaultFilterValue

  var overlayModel: BaseFilterModel = overlayModel

  var filterValue: FilterValue = filterValue

  var filteredBitmapUri: Uri = filteredBitmapUri

  fun updateProgress(progress: Float) {
    val prevFilterValue = filterValue
    if (prevFilterValue is FilterValue.Progress) {
      // Assigns a new Progress instance, leaving the earlier FilterValue object untouched; a
      // non-Progress value such as Single throws instead of switching type.
      filterValue = FilterValue.Progress(progress)
    } else {
      throw IllegalStateException("Filter item is not progressive. $filterValue")
    }
  }
}
