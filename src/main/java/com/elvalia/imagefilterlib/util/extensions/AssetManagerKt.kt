/*
 * Opens an asset by path and decodes it into a bitmap, returning null if the asset cannot be
 * opened; the stream is closed after decoding.
 */
package com.elvalia.imagefilterlib.util.extensions

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException

fun AssetManager.loadBitmap(filePath: String): Bitmap? {
    return try {
        open(filePath).use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        null
    }
}
