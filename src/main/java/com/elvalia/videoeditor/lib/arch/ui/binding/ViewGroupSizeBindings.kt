/*
 * Sets a ViewGroup's layout width and height together, in pixels or the MATCH_PARENT and
 * WRAP_CONTENT constants.
 */
@file:JvmName("ViewGroupSizeBindings")

package com.elvalia.videoeditor.lib.arch.ui.binding

import android.view.ViewGroup
import androidx.databinding.BindingAdapter

@BindingAdapter(
    "viewGroupWidth",
    "viewGroupHeight",
    requireAll = true
)
fun ViewGroup.setLayoutSize(width: Int, height: Int) {
    // The view must already have layout params, as it does once it is inflated inside a parent.
    val viewLayoutParams = layoutParams
    viewLayoutParams.height = height
    viewLayoutParams.width = width
    // Assigning the params back is what makes the view request a new layout with the new size.
    layoutParams = viewLayoutParams
}
