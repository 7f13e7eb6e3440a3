/*
 * Helpers that load a URL into an image view through the shared Picasso instance. A null or empty
 * URL leaves the view unchanged.
 */
@file:JvmName("ImageLoaderKt")

package net.elvalia.marketlibrary.ui.imageloader

import androidx.appcompat.widget.AppCompatImageView
import com.elvalia.picasso.PicassoProvider
import net.elvalia.marketlibrary.R

fun loadImage(imageView: AppCompatImageView, url: String?) {
    if (!url.isNullOrEmpty()) {
        PicassoProvider.getPicasso().load(url).into(imageView)
    }
}

/**
 * The light-gray color is shown while the image loads.
 */
fun loadImageWithPlaceholder(imageView: AppCompatImageView, url: String?) {
    if (!url.isNullOrEmpty()) {
        PicassoProvider.getPicasso()
            .load(url)
            .placeholder(R.color.marketlib_placeholder_light_gray)
            .into(imageView)
    }
}
