/*
 * Builds a tiled pattern image the size of the output frame and saves it to a file whose path
 * callers read from patternPath. All the work happens during construction, because patternPath is
 * initialised by createPatternPath, so a null bitmap makes the constructor fail.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.pattern

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.elvalia.videoeditor.lib.arch.util.android.SizeF
import com.elvalia.videoeditor.lib.arch.util.file.ImageFileHelper
import kotlin.math.max

class PatternInput(
    private val context: Context,
    private val patternBitmap: Bitmap?,
    private val patternIntensity: Int,
    private val imageSize: SizeF
) {
    val patternPath = createPatternPath(context)

    var index = -1

    private fun createPatternPath(context: Context): String {
        if (patternBitmap == null) {
            // error throws IllegalStateException, so a null bitmap never reaches the drawing code.
            error("PatternInput initialized with null bitmap pattern")
        }

        val patternBitmapResult = Bitmap.createBitmap(
            imageSize.width.toInt(),
            imageSize.height.toInt(),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(patternBitmapResult)
        val paint = Paint()

        val intensity: Int = patternIntensity
        // Square tiles are sized from the longer side: a 1080x1920 image with intensity 4 gives
        // tiles of 480 pixels.
        val patternSide = max(imageSize.width, imageSize.height).toInt()
        val patternImageWidth: Int = patternSide / intensity
        val patternImageHeight: Int = patternSide / intensity
        val src = Rect(0, 0, patternBitmap.width, patternBitmap.height)
        // The inclusive range draws intensity + 2 tiles per row and per column, so six 480-pixel
        // tiles span 2880 pixels and cover the 1920 side; the canvas clips any tiles that fall
        // past the bitmap edge.
        for (i in 0..intensity + 1) {
            for (j in 0..intensity + 1) {
                canvas.drawBitmap(
                    patternBitmap, src, Rect(
                        patternImageWidth * j,
                        patternImageHeight * i,
                        patternImageWidth * j + patternImageWidth,
                        patternImageHeight * i + patternImageHeight
                    ), paint
                )
            }
        }

        // The millisecond timestamp gives each saved pattern a different file name from one call
        // to the next.
        return ImageFileHelper.saveBitmap(
            context,
            patternBitmapResult,
            "patternmodel" + System.currentTimeMillis()
        )
    }
}
