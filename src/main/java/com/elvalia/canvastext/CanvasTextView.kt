package com.elvalia.canvastext

import android.content.Context
import android.graphics.Canvas

/**
 * Text view of the editor canvas: draws its textData with TextCanvasRenderer; dragging moves it.
 */
open class CanvasTextView(context: Context) : DecorateView(context) {

    val textData = TextData()

    override val data: BaseData
        get() = textData

    /**
     * Told when a text's data or a decorate view (text or sticker) gets selected.
     */
    interface TextAndStickerSelectedListener {
        fun onDataSelected(data: BaseData)

        fun onDecorateViewSelected(decorateView: DecorateView)
    }

    override fun onMoved(dx: Float, dy: Float) {
        // A snapped text is drawn at the canvas centre, so its matrix starts from there.
        if (textData.snapMode) textData.canvasMatrix.setTranslate(width / 2f, width / 2f)
        textData.snapMode = false
        textData.canvasMatrix.postTranslate(dx, dy)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        if (!textData.snapMode) canvas.concat(textData.canvasMatrix)
        TextCanvasRenderer.drawTextData(canvas, textData, width)
        canvas.restore()
    }
}
