/*
 * Loads the blur and mosaic native libraries when the object is first used and exposes a native
 * blur that takes a bitmap and a radius.
 */
package com.elvalia.imagenativelib

import android.graphics.Bitmap

object ImageNative {

    init {
        System.loadLibrary("blur-lib")
        System.loadLibrary("mosaic-lib")
    }

    external fun blur(blurBitmap: Bitmap, radius: Int)
}
