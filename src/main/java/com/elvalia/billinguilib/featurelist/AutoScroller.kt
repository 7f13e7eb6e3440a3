/*
 * Scrolls a RecyclerView sideways on its own: attach hooks a touch listener, start begins a
 * Handler loop that moves the list 2 pixels right every 5 ms, and stop cancels that loop. While a
 * finger is down, the loop skips scrolling but keeps rescheduling itself. Without attach, the loop
 * still runs but scrolls nothing.
 */
package com.elvalia.billinguilib.featurelist

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AutoScroller {

    private var recyclerView: RecyclerView? = null

    private val handler: Handler = Handler()

    private var isUserTouching = false

    private var scrollOffset = 0

    fun attach(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        scrollOffset = 0
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dx
            }
        })
        recyclerView.setOnTouchListener { v, event -> onTouch(v, event) }
    }

    // Pauses auto scrolling while the user's finger is down.
    private fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                isUserTouching = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isUserTouching = false
            }
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still handles the
        // user's drag itself.
        return false
    }

    private val runnable = Runnable { scrollStep() }

    fun start() {
        handler.postDelayed(runnable, 10L)
    }

    fun stop() {
        // Removes every pending callback on this handler, which ends the self-reposting scrollStep
        // chain.
        handler.removeCallbacksAndMessages(null)
    }

    private fun scrollStep() {
        if (!isUserTouching) {
            recyclerView?.scrollBy(2, 0)
        }
        handler.postDelayed(runnable, 5L)
    }
}
