/*
 * Checks for and moves to the next ViewPager page, returning false or doing nothing without an
 * adapter.
 */
package com.elvalia.billinguilib.d

import androidx.viewpager.widget.ViewPager

fun ViewPager.hasNextPage() =
    adapter?.let {
        it.count - 1 != currentItem
    } ?: false


fun ViewPager.goToNextPage() {
    val current = currentItem
    if (current < (adapter?.count ?: 0) - 1) setCurrentItem(current + 1, true)
}
