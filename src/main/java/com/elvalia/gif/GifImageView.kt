package com.elvalia.gif

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.elvalia.canvastext.DecorateView
import java.io.File

/**
 * A GIF sticker on the editor canvas. It shows the decoded first frame (centred unless a matrix
 * places it); setFile gives it the GIF file behind it.
 */
class GifImageView(
    context: Context,
    val bitmap: Bitmap?,
    private val matrix: Matrix?,
    val removeBitmap: Bitmap?,
    val scaleBitmap: Bitmap?,
    val drawableRes: Int,
    val filePath: String?
) : DecorateView(context) {

    lateinit var file: File
        private set

    var gifPath: String? = null
        private set

    fun setFile(file: File, path: String?) {
        this.file = file
        this.gifPath = path
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = bitmap ?: return
        if (matrix != null) {
            canvas.drawBitmap(bitmap, matrix, null)
        } else {
            canvas.drawBitmap(bitmap, (width - bitmap.width) / 2f, (height - bitmap.height) / 2f, null)
        }
    }
}
