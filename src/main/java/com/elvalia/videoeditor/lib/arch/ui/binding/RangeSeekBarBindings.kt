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
    selectedMinMax: IntRange
): RangeSeekBar {
    // Bounds are set before the selection, so the selected values apply to the new range.
    setRangeValues(min, max)
    selectedMinValue = selectedMinMax.start.toInt()
    selectedMaxValue = selectedMinMax.endInclusive.toInt()
    requestLayout()
    invalidate()
    return this
}
