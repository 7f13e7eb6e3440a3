package com.elvalia.billinguilib.fragment.purchase.header

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The paywall header: the user's picture as it was (left half) and with the filter (right half).
 * The original is the view's image; the filtered one is drawn over the right half with the same
 * scaling.
 */
class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var filteredBitmap: Bitmap? = null

    fun setFilteredBitmap(bitmap: Bitmap) {
        filteredBitmap = bitmap
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val filtered = filteredBitmap ?: return
        canvas.save()
        canvas.clipRect(width / 2, 0, width, height)
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        canvas.concat(imageMatrix)
        canvas.drawBitmap(filtered, 0f, 0f, null)
        canvas.restore()
    }
}
