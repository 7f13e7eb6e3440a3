/*
 * Sets a drawable resource as a TextView's only compound drawable, placed above the text.
 */
@file:JvmName("TextViewBindings")

package com.elvalia.videoeditor.lib.arch.ui.binding

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("topDrawable")
fun TextView.setTopDrawable(drawable: Int) {
    // Null on the left, right and bottom clears any drawables already set there, and intrinsic
    // bounds size the top one to its own dimensions.
    this.setCompoundDrawablesWithIntrinsicBounds(
        null,
        ContextCompat.getDrawable(context, drawable),
        null,
        null
    )
}
