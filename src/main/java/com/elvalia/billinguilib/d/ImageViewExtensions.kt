/*
 * Loads a drawable resource into an image view with Picasso.
 */
package com.elvalia.billinguilib.d

import androidx.appcompat.widget.AppCompatImageView

import com.squareup.picasso.Picasso

fun loadImageResource(imageView: AppCompatImageView, resId: Int) {
    resId.run {
        // Resource id 0 is never valid, so nothing is loaded for it.
        if (0 == this) return@run
        Picasso.get().load(this).into(imageView)
    }
}
