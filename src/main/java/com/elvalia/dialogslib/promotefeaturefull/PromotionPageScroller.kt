package com.elvalia.dialogslib.promotefeaturefull

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * The promotion pager's scroller: each page change takes [PAGE_SCROLL_DURATION_MS] whatever the
 * pager asks, so the auto-scroll glides.
 */
class PromotionPageScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, PAGE_SCROLL_DURATION_MS)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, PAGE_SCROLL_DURATION_MS)
    }

    companion object {
        private const val PAGE_SCROLL_DURATION_MS = 800
    }
}
