package com.elvalia.canvastext

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View

/**
 * A view placed over the editor canvas (sticker, GIF or text). Touching it reports it as selected
 * to the listener set with setTextAndStickerSelectedListner; dragging moves its content (onMoved).
 */
abstract class DecorateView(context: Context) : View(context) {

    private var selectedListener: CanvasTextView.TextAndStickerSelectedListener? = null
    private var lastX = 0f
    private var lastY = 0f

    /** Whether the view shows itself as the selected one. */
    var isDecorateViewSelected = false
        private set

    /** What the view shows and where it stands on the canvas. */
    abstract val data: BaseData

    /** Whether the selection frame and controls are shown. */
    var controlsVisible = true
        private set

    fun setDecorateViewSelected(selected: Boolean) {
        isDecorateViewSelected = selected
        invalidate()
    }

    fun deselect(refresh: Boolean) {
        isDecorateViewSelected = false
        if (refresh) invalidate()
    }

    fun setControlsVisible(visible: Boolean) {
        controlsVisible = visible
        invalidate()
    }

    fun setTextAndStickerSelectedListner(listener: CanvasTextView.TextAndStickerSelectedListener?) {
        selectedListener = listener
    }

    /** Moves the content by the dragged distance. */
    protected open fun onMoved(dx: Float, dy: Float) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                selectedListener?.onDecorateViewSelected(this)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                onMoved(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        return true
    }
}
