/*
 * Scrolls an attached RecyclerView sideways by one pixel every 10 ms, using a Handler runnable
 * that reposts itself after each tick. Ticks are skipped while a finger is down on the list, but
 * the loop keeps running. Call attach before start, or the ticks have no list to move. Calling
 * stop drops every pending callback on the handler, which ends the loop.
 */
package com.elvalia.dialogslib.continueediting

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AutoScroller {

    private val handler: Handler = Handler()

    private val scrollRunnable = Runnable { scrollTick() }

    private var recyclerView: RecyclerView? = null

    private var scrollOffset: Int = 0

    private var touching = false

    fun attach(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        this.scrollOffset = 0

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dx
            }
        })

        // Replaces any touch listener already set on the list.
        recyclerView.setOnTouchListener { v, event -> handleTouch(v, event) }
    }

    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> @Suppress("DEPRECATION") run {
                touching = true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> @Suppress("DEPRECATION") run {
                touching = false
            }
        }
        // Returning false leaves the touch unconsumed, so the RecyclerView still handles it and
        // the user can drag the list by hand.
        return false
    }

    fun start() {
        handler.postDelayed(scrollRunnable, 10L)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

    // Scrolls one pixel per tick unless the user is touching the list
    private fun scrollTick() {
        if (!touching) {
            recyclerView?.scrollBy(1, 0)
        }
        // Reposting happens even while touching, so scrolling resumes on the next tick after
        // ACTION_UP or ACTION_CANCEL.
        handler.postDelayed(scrollRunnable, 10L)
    }
}
