package com.elvalia.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import com.elvalia.canvastext.BaseData
import com.elvalia.canvastext.DecorateView

/**
 * A still sticker on the editor canvas: draws its bitmap through stickerData.canvasMatrix, which
 * starts from the given matrix, or centres the bitmap when there is none.
 * The sticker comes from a drawable resource (drawableRes, else 0) or a file (filePath, else null);
 * removeBitmap and scaleBitmap are the handles of its remove and scale controls.
 */
open class StickerView(
    context: Context,
    val bitmap: Bitmap?,
    private val matrix: Matrix?,
    val removeBitmap: Bitmap?,
    val scaleBitmap: Bitmap?,
    val drawableRes: Int,
    val filePath: String?,
    val isText: Boolean
) : DecorateView(context) {

    /** Where the sticker stands on the canvas. */
    val stickerData = StickerData().apply { matrix?.let { canvasMatrix.set(it) } }

    override val data: BaseData
        get() = stickerData

    /** The view the sticker was placed on, once it is attached. */
    @JvmField
    var parentView: View? = null

    /** Told of a tap on the sticker that doesn't move it. */
    private var ignoreStickerClickListener: Runnable? = null
    private var moved = false

    fun setIgnoreStickerClickListener(listener: Runnable?) {
        ignoreStickerClickListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        parentView = parent as? View
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) moved = false
        val handled = super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP && !moved) ignoreStickerClickListener?.run()
        return handled
    }

    /** The sticker's centre on the canvas, as mapCenterPoint last worked it out. */
    val centerPoint = FloatArray(2)

    /** The sticker's rotation on the canvas in degrees. */
    val canvasRotation: Float
        get() {
            val values = FloatArray(9)
            stickerData.canvasMatrix.getValues(values)
            return Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y].toDouble(), values[Matrix.MSCALE_X].toDouble())).toFloat()
        }

    fun setViewSelected(selected: Boolean) = setDecorateViewSelected(selected)

    fun mapCenterPoint() {
        val bitmap = bitmap ?: return
        centerPoint[0] = bitmap.width / 2f
        centerPoint[1] = bitmap.height / 2f
        stickerData.canvasMatrix.mapPoints(centerPoint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val bitmap = bitmap ?: return
        if (matrix == null && oldw == 0 && oldh == 0) {
            stickerData.canvasMatrix.setTranslate((w - bitmap.width) / 2f, (h - bitmap.height) / 2f)
        }
    }

    override fun onMoved(dx: Float, dy: Float) {
        moved = true
        stickerData.canvasMatrix.postTranslate(dx, dy)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = bitmap ?: return
        canvas.drawBitmap(bitmap, stickerData.canvasMatrix, null)
    }
}
