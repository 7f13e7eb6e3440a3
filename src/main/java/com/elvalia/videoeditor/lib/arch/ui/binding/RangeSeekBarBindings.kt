package com.elvalia.videoeditor.lib.arch.ui.binding

import androidx.databinding.BindingAdapter
import com.elvalia.videoeditor.lib.util.RangeSeekBar

@BindingAdapter(
    "rangeMax",
    "rangeMin",
    "selectedMinMax",
    requireAll = true
)
fun RangeSeekBar<Int>.bindRange(
    max: Int,
    min: Int,
    selectedMinMax: ClosedFloatingPointRange<Float>
): RangeSeekBar<Int> {
    // Bounds are set before the selection, so the selected values apply to the new range.
    setRangeValues(min, max)
    // Float values are truncated, so 2.9 becomes 2.
    selectedMinValue = selectedMinMax.start.toInt()
    selectedMaxValue = selectedMinMax.endInclusive.toInt()
    requestLayout()
    invalidate()
    return this
}
