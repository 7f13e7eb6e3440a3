/*
 * Reports single taps: events fed to handleTouchEvent reach a GestureDetector, which calls the
 * lambda only once a tap is confirmed not to start a double tap.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class GestureWrapper(private val context: Context, event: (motionEvent: MotionEvent) -> Unit) {

    private val detector: GestureDetector

    init {
        detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                // The lambda receives the down event of the confirmed tap.
                event.invoke(e!!)
                return true
            }
        })
    }

    fun handleTouchEvent(motionEvent: MotionEvent): Boolean {
        return detector.onTouchEvent(motionEvent)
    }
}
