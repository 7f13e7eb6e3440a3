package com.elvalia.canvastext

import android.content.Context

/**
 * Text view of the editor canvas.
 */
open class CanvasTextView(context: Context) : DecorateView(context) {

    /**
     * Told when a text's data or a decorate view (text or sticker) gets selected.
     */
    interface TextAndStickerSelectedListener {
        fun onDataSelected(data: BaseData)

        fun onDecorateViewSelected(decorateView: DecorateView)
    }
}
