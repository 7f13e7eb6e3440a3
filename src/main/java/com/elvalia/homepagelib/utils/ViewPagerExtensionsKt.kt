/*
 * Steps a ViewPager one page with animation, or calls onEnd instead when it is already on the last
 * or first page.
 */
package com.elvalia.homepagelib.utils

import androidx.viewpager.widget.ViewPager

fun ViewPager.next(onEnd: () -> Unit) {
    if (this.currentItem == (adapter?.count ?: 0) - 1) {
        onEnd.invoke()
        return
    }
    setCurrentItem(this.currentItem + 1,true)
}

fun ViewPager.previous(onEnd: () -> Unit) {
    if (this.currentItem == 0) {
        onEnd.invoke()
        return
    }
    setCurrentItem(this.currentItem - 1,true)
}
