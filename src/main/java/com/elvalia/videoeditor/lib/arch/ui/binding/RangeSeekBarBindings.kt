@file:JvmName("RangeSeekBarBindings")

package com.elvalia.videoeditor.lib.arch.ui.binding

import androidx.databinding.BindingAdapter
import com.elvalia.videoeditor.lib.util.RangeSeekBar

@BindingAdapter(
    "rangeMax",
    "rangeMin",
    "selectedMinMax",
    requireAll = true
)
fun RangeSeekBar.bindRange(
    max: Int,
    min: Int,
    selectedMinMax: IntRange?
): RangeSeekBar {
    // Bounds are set before the selection, so the selected values apply to the new range.
    setRangeValues(min, max)
    // A row without a view state (null range) selects the whole range.
    selectedMinValue = selectedMinMax?.start ?: min
    selectedMaxValue = selectedMinMax?.endInclusive ?: max
    requestLayout()
    invalidate()
    return this
}
