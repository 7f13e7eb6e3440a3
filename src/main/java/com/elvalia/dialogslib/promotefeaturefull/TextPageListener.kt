/*
 * Sets a TextView to the text of whichever page the ViewPager selects.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class TextPageListener(private val textView: TextView,
                       private val textList: List<String>)
    : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // textList is indexed by position, so it needs one entry per page. The text switches at
        // once on selection instead of blending during the scroll.
        textView.text = textList[position]
    }
}
