/*
 * Swaps a ViewPager's internal scroller by reflection on its private mScroller field; if the field
 * is missing or cannot be set, the pager keeps its own scroller.
 */
package com.elvalia.dialogslib.binding.view

import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

fun ViewPager.setScroller(scroller: Scroller) {
    try {
        val viewpager = ViewPager::class.java
        val scrollerField = viewpager.getDeclaredField("mScroller")
        scrollerField.isAccessible = true
        scrollerField[this] = scroller
    } catch (e: NoSuchFieldException) {
    } catch (e: IllegalArgumentException) {
    } catch (e: IllegalAccessException) {
    }
}
