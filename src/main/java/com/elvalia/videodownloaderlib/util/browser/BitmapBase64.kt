/*
 * Converts bitmaps to and from Base64 text. Encoding compresses the bitmap to PNG, which is
 * lossless, so the quality value 100 has no effect, and then Base64-encodes the bytes. Decoding
 * reverses both steps through BitmapFactory.
 */
package com.elvalia.videodownloaderlib.util.browser

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

object BitmapBase64 {

    fun encodeToBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

    fun decodeFromBase64(base64: String): Bitmap {
        // The flag 0 equals Base64.DEFAULT, the same mode used for encoding, so the two methods
        // round-trip.
        val decodedByte: ByteArray = Base64.decode(base64, 0)

        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)

    }
}
