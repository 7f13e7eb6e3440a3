/*
 * A ViewPager whose touch paging can be switched off. While swipingEnabled is false, both touch
 * hooks return false, so the pager neither intercepts child gestures nor consumes its own;
 * setCurrentItem still works.
 */
package com.elvalia.homepagelib.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var swipingEnabled = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (swipingEnabled) {
            return super.onTouchEvent(event)
        }
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (swipingEnabled) {
            return super.onInterceptTouchEvent(event)
        }
        return false
    }
}
