/*
 * Sets clickable on the direct children of a ViewGroup only; deeper descendants and the group
 * itself keep their state.
 */
@file:JvmName("ViewGroupBindings")

package com.elvalia.videoeditor.lib.arch.ui.binding

import android.view.ViewGroup
import androidx.databinding.BindingAdapter

@BindingAdapter("viewGroupChildClickable")
fun ViewGroup.setChildrenClickable(clickable: Boolean) {
    (0 until childCount).map { getChildAt(it) }
        .forEach { it.isClickable = clickable }
}
