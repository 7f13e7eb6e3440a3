@file:JvmName("RecyclerViewBindingAdapter")

package com.elvalia.videoeditor.lib.arch.util.databinding.recyclerview

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * With animations off the list has no item animator, so a changed row is redrawn in place
 * instead of cross-fading.
 */
@BindingAdapter("animationEnabled")
fun RecyclerView.bindRecyclerView(animationEnabled: Boolean) {
    if (!animationEnabled) {
        itemAnimator = null
    }
}
