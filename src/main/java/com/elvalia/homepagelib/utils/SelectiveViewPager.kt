/*
 * A ViewPager that also turns touches into story controls. Each intercepted event goes to a swipe
 * detector and a tap detector, and down, up and cancel are reported as changes to a
 * press-and-hold. Taps are matched against fixed screen strips built once at construction, and
 * vertical swipes are forwarded to callbacks. Paging itself keeps working because both touch hooks
 * return the ViewPager's own result.
 */
package com.elvalia.homepagelib.utils

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.viewpager.widget.ViewPager
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.stories.OnSwipeListener

class SelectiveViewPager(context: Context, attributeSet: AttributeSet?) : ViewPager(context, attributeSet) {

    var onStoryHoldListener: ((isHeld: Boolean) -> Unit)? = null
    var onSwipeUp: (() -> Unit)? = null
    var onSwipeDown: (() -> Unit)? = null
    var onNextClicked: (() -> Unit)? = null
    var onPreviousClicked: (() -> Unit)? = null
    var onNavigateClicked: (() -> Unit)? = null

    /**
     * Ranges are in raw screen pixels to match rawX and rawY. Both previous and next include
     * story_control_width, and previous takes that pixel because it is checked first.
     */
    val previousRange = IntRange(0, context.resources.getDimension(R.dimen.story_control_width).toInt())
    val nextRange = IntRange(context.resources.getDimension(R.dimen.story_control_width).toInt(), screenWidth())
    /**
     * Runs from screenHeight minus story_control_height up to screenHeight, the bottom strip of
     * the display.
     */
    val navigateRange = IntRange(screenHeight() - context.resources.getDimension(R.dimen.story_control_height).toInt(), screenHeight())

    // Taps at the bottom navigate, taps on the left part go back, taps further right go forward
    private val tapListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            if (e == null) return false

            when {
                navigateRange.contains(e.rawY.toInt()) -> {
                    onNavigateClicked?.invoke()
                    return true
                }
                previousRange.contains(e.rawX.toInt()) -> {
                    onPreviousClicked?.invoke()
                    return true
                }
                nextRange.contains(e.rawX.toInt()) -> {
                    onNextClicked?.invoke()
                    return true
                }
            }

            return false
        }
    }

    private var tapDetector = GestureDetectorCompat(context, tapListener)

    private val swipeListener = object : OnSwipeListener() {

        // Only up and down are handled; any other direction, or null, returns false.
        override fun onSwipe(direction: OnSwipeListener.Direction?): Boolean {
            if (direction == OnSwipeListener.Direction.up) {
                onSwipeUp?.invoke()
                return true
            } else if (direction == OnSwipeListener.Direction.down) {
                onSwipeDown?.invoke()
                return true
            }
            return false
        }
    }

    private var swipeDetector = GestureDetectorCompat(context, swipeListener)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The detectors are fed only from interception, which sees events until the ViewPager
        // starts paging or no child takes the gesture; later events go to onTouchEvent and skip
        // them.
        swipeDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The hold is signalled before any gesture is known, so a tap also starts and ends
                // a hold.
                onStoryHoldListener?.invoke(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onStoryHoldListener?.invoke(false)
            }
        }
        // Returning super's decision keeps horizontal paging working.
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Once paging takes over or no child handles the gesture, events come here instead of
     * interception, so the hold is released here as well.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onStoryHoldListener?.invoke(false)
            }
        }
        return super.onTouchEvent(event)
    }
}
