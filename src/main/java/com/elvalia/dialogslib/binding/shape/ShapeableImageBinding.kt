/*
 * Binding helper that sets a drawable resource on a ShapeableImageView; JvmName fixes the
 * generated class name.
 */
@file:JvmName("ShapeableImageBinding")

package com.elvalia.dialogslib.binding.shape

import androidx.annotation.DrawableRes
import com.google.android.material.imageview.ShapeableImageView

fun bindImageResource(
    shapableImageView: ShapeableImageView,
    @DrawableRes
    resId: Int
) {
    shapableImageView.setImageResource(resId)
}
