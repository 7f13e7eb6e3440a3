/*
 * Provides small ImageView helpers: one applies a colour tint, one sets a resource id, and one
 * loads an image URI through Picasso with a gray placeholder.
 */
@file:JvmName("ImageViewBindings")

package com.elvalia.imagefilterlib.util.binding

import android.content.res.ColorStateList
import android.net.Uri
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import com.elvalia.imagefilterlib.R
import com.squareup.picasso.Picasso

fun setImageTint(imageView: ImageView, color: Int) {
  ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))
}

fun setImageResourceId(imageView: ImageView, resId: Int) {
  imageView.setImageResource(resId)
}

fun loadBitmap(imageView: ImageView, bitmapUri: Uri?) {
  // Only Uri.EMPTY clears the image with resource 0; a null URI does not match that check and
  // still goes to Picasso.
  if (Uri.EMPTY != bitmapUri) {
    Picasso.get()
        .load(bitmapUri)
        .placeholder(R.drawable.placeholder_gray)
        .into(imageView)
  } else {
    imageView.setImageResource(0)
  }
}
