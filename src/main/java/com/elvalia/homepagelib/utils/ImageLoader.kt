/*
 * Loads a drawable resource into an image view through Picasso with ImageTransformation;
 * exceptions thrown while starting the request are swallowed, and the view is left unchanged.
 */
@file:JvmName("ImageLoader")

package com.elvalia.homepagelib.utils

import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Picasso

fun loadImage(
    view: AppCompatImageView,
    imageResource: Int
) {
    try {
        Picasso
            .get()
            .load(imageResource)
            .transform(ImageTransformation())
            .into(view)
    } catch (exception: Exception) {
    }
}
