/*
 * Turns drawable resources into Base64 strings for the BitmapBase64 helper. A drawable is drawn
 * onto a bitmap first, and a direct resource decode is the fallback when that path throws.
 */
package com.elvalia.videodownloaderlib.util.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.elvalia.videodownloaderlib.util.browser.BitmapBase64

/**
 * Any exception on the drawable path falls through to BitmapFactory, including a null drawable
 * hitting !! or a zero-size drawable rejected by createBitmap.
 */
fun Context.encodeDrawableResource(drawableId: Int): String {
    return try {
        ContextCompat.getDrawable(this, drawableId)!!.toBitmap().run {
            BitmapBase64.encodeToBase64(this)
        }
    } catch (ex: Exception) {
        BitmapBase64.encodeToBase64(
            BitmapFactory.decodeResource(
                resources,
                drawableId
            )
        )
    }
}

fun Drawable.toBitmap(): Bitmap {
    // A BitmapDrawable returns its own backing bitmap rather than a new one.
    if (this is BitmapDrawable) {
        return this.bitmap
    }

    // Intrinsic sizes of -1, as with colour drawables, make createBitmap throw
    // IllegalArgumentException.
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
