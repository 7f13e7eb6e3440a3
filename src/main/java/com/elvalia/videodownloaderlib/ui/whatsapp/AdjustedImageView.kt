/*
 * Draws a single bitmap scaled to fit inside the view's bounds without distortion, centred with
 * the spare space split evenly on both sides. The transform is rebuilt whenever the view size
 * changes or a new bitmap is set, and onDraw only applies the stored matrix. The two calls may
 * come in either order, because updateMatrix does nothing until there is both a non-empty size and
 * a bitmap.
 */
package com.elvalia.videodownloaderlib.ui.whatsapp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class AdjustedImageView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttrs: Int = 1
) : View(context, attr, defStyleAttrs) {

    private var viewRect = RectF()
    private var bitmapRect = RectF()

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var bitmap: Bitmap? = null
    private val matrix = Matrix()

    init {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 5f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
        updateMatrix()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        bitmap?.also {
            canvas?.drawBitmap(it, matrix, paint)
        }
    }

    // Scales the bitmap to fit inside the view and centers it.
    private fun updateMatrix() {

        // Before the first onSizeChanged the rect is empty, and a zero width would give a zero
        // scale.
        if (viewRect.isEmpty) {
            return
        }

        val tempBitmap = bitmap ?: return

        bitmapRect.set(0f, 0f, tempBitmap.width.toFloat(), tempBitmap.height.toFloat())

        // The smaller ratio makes the whole bitmap fit. For a 1000x500 view and a 400x400 bitmap,
        // the ratios are 2.5 and 1.25, so the scale is 1.25 and the bitmap is drawn at 500x500.
        val scaleRatio = min(
            (viewRect.width() / bitmapRect.width()),
            (viewRect.height() / bitmapRect.height())
        )

        // This is the leftover space after scaling. In the example above it is 500 horizontally
        // and 0 vertically, so the translation below is 250, 0.
        val expectedWidth = viewRect.width() - (bitmapRect.width() * scaleRatio)
        val expectedHeight = viewRect.height() - (bitmapRect.height() * scaleRatio)

        // setScale replaces the whole matrix, so repeated updates do not stack earlier scales or
        // translations.
        matrix.setScale(scaleRatio, scaleRatio)
        matrix.postTranslate(expectedWidth / 2f, expectedHeight / 2f)

        // Requests a redraw so onDraw picks up the new matrix.
        invalidate()
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        updateMatrix()
    }
}
