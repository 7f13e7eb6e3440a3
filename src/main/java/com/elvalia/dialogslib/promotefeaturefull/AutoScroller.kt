/*
 * Advances a ViewPager one page every two seconds and wraps from the last page back to the first.
 * A single Runnable reposts itself on the Handler, so the loop keeps going until stopped. start
 * attaches the pager and schedules the first tick, and stop clears every pending post.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.os.Handler
import androidx.viewpager.widget.ViewPager

class AutoScroller {

    private val handler = Handler()
    private var viewPager: ViewPager? = null
    private var scrollRunnable: Runnable? = null

    init {
        scrollRunnable = Runnable {
            val runnable = scrollRunnable ?: return@Runnable

            viewPager?.let { pager ->
                if (pager.currentItem == (pager.adapter?.count ?: 0) - 1) {
                    pager.setCurrentItem(0, true)
                } else {
                    pager.setCurrentItem(pager.currentItem + 1, true)
                }
            }

            // Reposting after each tick is what keeps the cycle running after the first delay.
            handler.postDelayed(runnable, SCROLL_DELAY_MS)
        }
    }

    fun start(viewPager: ViewPager) {
        this.viewPager = viewPager
        scrollRunnable?.let { handler.postDelayed(it, SCROLL_DELAY_MS) }
    }

    fun stop() {
        // A null token removes every callback and message on this handler, which ends the loop.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {

        private const val SCROLL_DELAY_MS = 2_000L
    }
}
