package com.elvalia.canvastext

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View

/**
 * A view placed over the editor canvas (sticker, GIF or text). Touching it reports it as selected
 * to the listener set with setTextAndStickerSelectedListner.
 */
abstract class DecorateView(context: Context) : View(context) {

    private var selectedListener: CanvasTextView.TextAndStickerSelectedListener? = null

    fun setTextAndStickerSelectedListner(listener: CanvasTextView.TextAndStickerSelectedListener?) {
        selectedListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            selectedListener?.onDecorateViewSelected(this)
        }
        return true
    }
}
