/*
 * A ViewPager that ignores all touch input, so its pages change only through code, for example by
 * setting the current item.
 */
package com.elvalia.imagefilterlib.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeViewPager(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {
    // Touch events are ignored to disable swiping
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false from both handlers means a drag never starts and touches are never
        // consumed here.
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
