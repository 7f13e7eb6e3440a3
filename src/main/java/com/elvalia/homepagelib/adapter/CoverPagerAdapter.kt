/*
 * Shows a fixed two-page pager whose pages are views already in its layout: a cover image and a
 * native-ad layout. instantiateItem returns the found view itself as the page key, so
 * isViewFromObject only has to compare the two.
 */
package com.elvalia.homepagelib.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.homepagelib.R

class CoverPagerAdapter : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return 2
    }

    // Pages are views already inside the pager, looked up by id
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {

        return collection.findViewById<View>(
            when (position) {
                0 -> R.id.imageViewCover
                1 -> R.id.layoutNativeAd
                else -> 0
            }
        )
    }

    /**
     * Left empty, so pages are never removed from the pager.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

    }
}
