/*
 * Picasso transformation that cuts the centred square out of a bitmap and returns a new bitmap
 * with that square drawn as a filled circle, transparent outside it.
 */
package com.elvalia.homepagelib.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops a story icon to a circle: the centred square of the image, drawn round.
 */
class ImageTransformation : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        // For a 300x200 source, size is 200 and the crop starts at (50, 0).
        val square = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // createBitmap can return the source itself when nothing is cut; Picasso expects the
        // source to be recycled when a different bitmap is returned.
        if (square != source) {
            source.recycle()
        }
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radius = size / 2f
        Canvas(output).drawCircle(radius, radius, radius, paint)
        square.recycle()
        return output
    }

    override fun key(): String = "circle"
}
