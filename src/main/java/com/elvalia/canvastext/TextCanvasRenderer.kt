package com.elvalia.canvastext

import android.graphics.Canvas
import android.graphics.Paint
import com.elvalia.sticker.StickerFrameLayout

/**
 * Draws texts of the editor canvas, on screen (CanvasTextView) and into the export's overlay
 * images.
 */
class TextCanvasRenderer {

    companion object {
        /**
         * Draws the message's lines centred on the text's origin, or on the middle of a canvas of
         * canvasWidth in snap mode; the caller's canvas matrix places the text.
         */
        @JvmStatic
        fun drawTextData(canvas: Canvas, textData: TextData, canvasWidth: Int) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = textData.textColor
                textSize = textData.textSize
                textAlign = Paint.Align.CENTER
            }
            val lines = textData.message.split('\n')
            val lineHeight = paint.fontSpacing
            val originX = if (textData.snapMode) canvasWidth / 2f else 0f
            val originY = if (textData.snapMode) canvasWidth / 2f else 0f
            var y = originY - lineHeight * (lines.size - 1) / 2f - (paint.ascent() + paint.descent()) / 2f
            for (line in lines) {
                canvas.drawText(line, originX, y, paint)
                y += lineHeight
            }
        }

        /** Redraws every text of the layer. */
        @JvmStatic
        fun refreshTextViews(layout: StickerFrameLayout) {
            for (i in 0 until layout.childCount) {
                (layout.getChildAt(i) as? CanvasTextView)?.invalidate()
            }
        }
    }
}
