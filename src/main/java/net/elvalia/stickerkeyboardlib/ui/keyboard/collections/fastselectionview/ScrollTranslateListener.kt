/*
 * Slides a view up out of sight while the user drags a RecyclerView toward its end, and slides it
 * back when the user drags the other way or nears the top. onScrollStateChanged records the latest
 * scroll state. onScrolled adds each dy to a running offset and starts 300 ms translationY
 * animations. Two flags record which animation is running, so the same animation is not restarted
 * on every scroll callback. Each flag is cleared in its animation's end listener.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.elvalia.stickerkeyboardlib.util.view.AnimatorEndListener

/**
 * viewHeight is both the distance the view slides up (to -viewHeight) and the scroll offset below
 * which the view is kept shown.
 */
class ScrollTranslateListener(
    private val view: View,
    private val viewHeight: Float
) : RecyclerView.OnScrollListener() {

    private var hideAnimating = false
    private var showAnimating = false
    /**
     * Running sum of every dy received; it stands in for the list's offset from the top.
     */
    private var scrollDistance: Int = 0
    private var scrollState: Int = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        scrollDistance += dy

        // Close to the top the view is always shown
        if (scrollDistance < viewHeight) {
            // Example: with viewHeight 120 and dy values of 40 then 50, scrollDistance reaches 90,
            // which is still below 120. The view is therefore animated to 0 whatever the scroll
            // state is.
            if (view.translationY < viewHeight && !showAnimating) {
                view.animate()
                    .translationY(0f)
                    .setDuration(300)
                    .setListener(object : AnimatorEndListener() {

                        override fun onAnimationEnd(animator: Animator) {
                            showAnimating = false
                        }
                    })
                    .start()

                showAnimating = true
                hideAnimating = false
            }

            // Inside the top region a drag never hides the view.
            return
        }

        // Past the top region, only finger drags change visibility; settling (fling) and idle
        // callbacks leave the view where it is.
        if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return
        }

        // A positive dy means the content is moving toward the end of the list.
        if (dy > 0) {
            //scroll down
            if (!hideAnimating) {
                view.animate()
                    .translationY(-viewHeight)
                    .setDuration(300)
                    .setListener(object : AnimatorEndListener() {

                        override fun onAnimationEnd(animator: Animator) {
                            // Clearing the flag lets a later drag start the hide animation again.
                            hideAnimating = false
                        }
                    })
                    .start()
                // Setting showAnimating to false lets an upward drag start the show animation
                // straight away, even while this one runs.
                hideAnimating = true
                showAnimating = false
            }
        } else {
            //scroll up
            if (!showAnimating) {
                view.animate()
                    .translationY(0f)
                    .setDuration(300)
                    .setListener(object : AnimatorEndListener() {

                        override fun onAnimationEnd(animator: Animator) {
                            showAnimating = false
                        }
                    })
                    .start()
                // Setting hideAnimating to false lets a downward drag start hiding again straight
                // away.
                showAnimating = true
                hideAnimating = false
            }
        }
    }
}
