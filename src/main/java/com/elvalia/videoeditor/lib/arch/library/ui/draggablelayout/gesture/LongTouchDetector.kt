package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.gesture

import android.graphics.PointF
import android.os.Handler
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Detects long touches on a view.
 * @param listener The listener to call when a long touch is detected.
 * @param timeoutMs The timeout in milliseconds to wait before calling the listener.
 * @param touchSlop The touch slop in pixels. If the touch moves more than this amount, the listener will not be called.
 */
class LongTouchDetector(
    private val listener: LongTouchListener,
    private val timeoutMs: Long = DEFAULT_TIMEOUT_MS,
    private val touchSlop: Int = DEFAULT_TOUCH_SLOP
) {
    /**
     * Handler() binds to the constructing thread's Looper, so the detector must be created on a
     * Looper thread.
     */
    private val handler = Handler()

    // We keep a reference to the current event to call the listener
    private var currentEvent: MotionEvent? = null

    // Tracks if we've already triggered the long touch callback
    private var longPressTriggered = false

    // Used to track how far the pointer has moved from the initial DOWN position
    private val downPoint = PointF()

    private val longPressRunnable = Runnable {
        onLongPress()
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // The event is copied with obtain because the framework recycles the instance it
            // passes in.
            MotionEvent.ACTION_DOWN -> {
                // Immediately record the down point
                downPoint.set(event.rawX, event.rawY)
                // Store the current event
                currentEvent = MotionEvent.obtain(event)
                // Schedule the runnable
                handler.postDelayed(longPressRunnable, timeoutMs)
            }

            // Before the long press fires, leaving the slop cancels it. After it fires, every move
            // is forwarded.
            MotionEvent.ACTION_MOVE -> {
                if (!longPressTriggered) {
                    // If user hasn't been moved beyond slop, keep waiting
                    if (!isWithinSlop(event)) {
                        // Cancel
                        cancelPending()
                    }
                } else {
                    // Once triggered, keep forwarding the events to the listener
                    listener.onLongTouch(event)
                    return true
                }
            }

            // The final UP goes to the listener before the reset, so it can finish what the long
            // touch started.
            MotionEvent.ACTION_UP -> {
                if (longPressTriggered) {
                    listener.onLongTouch(event)
                    cancelPending()
                    return true
                }
                // If we never triggered, cancel
                cancelPending()
            }

            else -> {
                // For cancel or other events
                cancelPending()
            }
        }
        // Every action is reported as consumed, so later events of the gesture keep arriving here.
        return true
    }

    /**
     * Runs timeoutMs after DOWN and hands the listener the copied DOWN event. Later moves and the
     * UP follow through onTouchEvent.
     */
    private fun onLongPress() {
        listener.onLongTouch(currentEvent!!)
        longPressTriggered = true
    }

    /**
     * Each axis is checked separately against raw screen coordinates. With slop 50, dx 40 and dy
     * 60 is outside the slop.
     */
    private fun isWithinSlop(event: MotionEvent): Boolean {
        val dx = event.rawX - downPoint.x
        val dy = event.rawY - downPoint.y
        return abs(dx) <= touchSlop && abs(dy) <= touchSlop
    }

    /**
     * Resets all state, so the next DOWN starts a fresh detection.
     */
    private fun cancelPending() {
        handler.removeCallbacks(longPressRunnable)
        longPressTriggered = false
        currentEvent = null
    }

    companion object {
        private const val DEFAULT_TIMEOUT_MS = 400L
        private const val DEFAULT_TOUCH_SLOP = 50
    }

    interface LongTouchListener {
        /**
         * Called when a long touch is detected.
         * @param event The event that triggered the long touch.
         */
        fun onLongTouch(event: MotionEvent)
    }
}
