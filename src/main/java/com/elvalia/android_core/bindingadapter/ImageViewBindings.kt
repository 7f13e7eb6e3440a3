package com.elvalia.android_core.bindingadapter

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Binding adapters for image views. */
object ImageViewBindings {
    /** Shows the drawable [resId]; 0 clears the image. */
    @JvmStatic
    fun bindImageResource(imageView: ImageView, @DrawableRes resId: Int) {
        if (resId == 0) {
            imageView.setImageDrawable(null)
        } else {
            imageView.setImageResource(resId)
        }
    }
}
