/*
 * Binds a URL to an ImageView through Picasso; a null URL loads nothing and leaves the current
 * image in place.
 */
@file:JvmName("ImageViewBindings")

package com.elvalia.videoeditor.lib.arch.ui.binding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Picasso

@BindingAdapter("imageViewUrl")
fun ImageView.loadImage(url: String?) {
    url?.let {
        Picasso.get().load(url).into(this)
    }
}
