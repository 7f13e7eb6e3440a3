package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.scrollview

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.ScrollSyncManager

/**
 * A helper class that animates a [AppCompatHorizontalScrollView] to the edges of its content.
 *
 * @property scrollView The [AppCompatHorizontalScrollView] to animate.
 */
internal class ScrollViewAnimationHelper(val scrollView: AppCompatHorizontalScrollView) {

    /**
     * Each frame scrolls horizontally to the animated value. Vertical scroll is always 0.
     */
    private val updateListener = ValueAnimator.AnimatorUpdateListener { valueAnimator ->
        scrollView.smoothScrollTo(valueAnimator?.animatedValue!! as Int, 0)
    }

    /**
     * The start values are placeholders; each scrollToEdge call sets the real range. The
     * accelerate interpolator makes the scroll start slowly.
     */
    private val animator = ValueAnimator.ofInt(0, 0).apply {
        duration = 2000L // Animation duration
        addUpdateListener(updateListener)
        interpolator = AccelerateInterpolator()
    }

    enum class Direction {
        LEFT, RIGHT
    }

    fun scrollToEdge(direction: Direction) {
        // Repeated MOVE events at an edge must not restart an animation that is already running.
        if (animator.isRunning) return

        when (direction) {
            Direction.RIGHT -> {
                // Animate to the far right
                val maxScrollX = scrollView.getChildAt(0).measuredWidth - scrollView.measuredWidth
                // The maximum scroll is child width minus view width, e.g. 3000 − 1080 = 1920.
                animator.setIntValues(scrollView.scrollX, maxScrollX)
            }

            Direction.LEFT -> {
                // Animate to the far left
                animator.setIntValues(scrollView.scrollX, 0)
            }

            else -> Unit
        }

        ScrollSyncManager.setActiveScrollView(scrollView)
        animator.start()
    }

    fun stop() {
        if (animator.isRunning) {
            // Cancelling leaves the view wherever the animation had reached.
            animator.cancel()
        }
    }
}
