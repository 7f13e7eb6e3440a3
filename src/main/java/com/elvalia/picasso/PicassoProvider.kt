/*
 * Holds one process-wide Picasso built on the application context. initialize must run before
 * getPicasso, which otherwise throws IllegalStateException. Repeated initialize calls keep the
 * first instance.
 */
package com.elvalia.picasso

import android.content.Context
import com.squareup.picasso.Picasso

/**
 * The app's one Picasso, made at start-up.
 */
object PicassoProvider {

    private var picasso: Picasso? = null

    @JvmStatic
    fun initialize(context: Context) {
        if (picasso == null) {
            picasso = Picasso.Builder(context.applicationContext).build()
        }
    }

    @JvmStatic
    fun getPicasso(): Picasso =
        picasso ?: throw IllegalStateException("PicassoProvider.initialize() was not called")
}
