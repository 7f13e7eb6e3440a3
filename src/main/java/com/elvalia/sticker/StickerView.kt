package com.elvalia.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.elvalia.canvastext.DecorateView

/**
 * A still sticker on the editor canvas: draws its bitmap (centred unless a matrix places it).
 * The sticker comes from a drawable resource (drawableRes, else 0) or a file (filePath, else null);
 * removeBitmap and scaleBitmap are the handles of its remove and scale controls.
 */
class StickerView(
    context: Context,
    val bitmap: Bitmap?,
    private val matrix: Matrix?,
    val removeBitmap: Bitmap?,
    val scaleBitmap: Bitmap?,
    val drawableRes: Int,
    val filePath: String?,
    val isText: Boolean
) : DecorateView(context) {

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
