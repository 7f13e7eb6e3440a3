/*
 * Auto-scrolls the horizontal scroll view while a drag nears its edges. It subscribes to the
 * dispatcher's motion events as soon as it is built. Each move within EDGE_OFFSET of an edge
 * starts an edge animation, and any other move or an up event stops it.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.scrollview

import android.view.MotionEvent
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.MotionEventDispatcher

class ScrollViewController(
    private val scrollView: AppCompatHorizontalScrollView,
    private val draggableMotionDispatcher: MotionEventDispatcher,
) {
    private val animationHelper = ScrollViewAnimationHelper(scrollView)

    companion object {
        private const val EDGE_OFFSET = 100 // Distance in pixels to trigger scroll
    }

    init {
        subscribe()
    }

    private fun subscribe() {
        draggableMotionDispatcher.motionEvents
            .subscribe { handleMotionEvent(it) }
    }

    private fun handleMotionEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Compares the screen-based rawX with the view's own width. With a 1080-pixel-wide
                // view, a move beyond rawX 980 scrolls right, and one below 100 scrolls left.
                if (event.rawX > (scrollView.measuredWidth - EDGE_OFFSET)) {
                    animationHelper.scrollToEdge(ScrollViewAnimationHelper.Direction.RIGHT)
                } else if (event.rawX < EDGE_OFFSET) {
                    animationHelper.scrollToEdge(ScrollViewAnimationHelper.Direction.LEFT)
                } else {
                    // Moving back toward the middle cancels any running edge animation.
                    animationHelper.stop()
                }
                // Prevent parent views from intercepting touch events
                scrollView.requestDisallowInterceptTouchEvent(true)
            }

            // Lifting the finger also stops the animation, even at an edge.
            MotionEvent.ACTION_UP -> {
                animationHelper.stop()
            }
        }
    }
}
