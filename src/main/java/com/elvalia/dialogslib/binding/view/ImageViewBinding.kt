/*
 * Sets a drawable resource on any ImageView for use from bindings.
 */
@file:JvmName("ImageViewBinding")

package com.elvalia.dialogslib.binding.view

import android.widget.ImageView
import androidx.annotation.DrawableRes

fun bindImageResource(view: ImageView, @DrawableRes resId: Int) {
    view.setImageResource(resId)
}
