/*
 * Tints a SeekBar's track and thumb with one color; SRC_IN keeps each drawable's shape and alpha
 * but replaces its color.
 */
@file:JvmName("SeekBarBindings")

package com.elvalia.videoeditor.lib.arch.ui.binding

import android.graphics.PorterDuff
import android.widget.SeekBar
import androidx.databinding.BindingAdapter

@BindingAdapter("seekBarActiveColor")
fun SeekBar.tintSeekBar(activeColor: Int) {
    progressDrawable.setColorFilter(activeColor, PorterDuff.Mode.SRC_IN)
    thumb.setColorFilter(activeColor, PorterDuff.Mode.SRC_IN)
}
