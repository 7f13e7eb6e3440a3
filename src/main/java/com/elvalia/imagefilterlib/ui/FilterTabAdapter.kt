/*
 * Backs a ViewPager whose pages are not created by the adapter: each tab position maps, through
 * getTabLayoutId, to the ID of a list view that already lives inside the pager's layout, and
 * instantiateItem only looks that view up. Because the returned key is the view itself,
 * isViewFromObject compares by equality, and page titles come from each FilterTab's string
 * resource.
 */
package com.elvalia.imagefilterlib.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.R

class FilterTabAdapter(private val context: Context, private val filterTabs: List<FilterTab>) :
    PagerAdapter() {

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        return collection.findViewById<View>(getTabLayoutId(filterTabs[position]))
    }

    override fun isViewFromObject(view: View, otherObject: Any) = view == otherObject

    override fun getCount() = filterTabs.size

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are views that already live in the layout, so nothing is removed here.
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(filterTabs[position].tabNameResource)
    }

    /**
     * The when is an expression covering every FilterTab constant, so adding a constant fails to
     * compile until it gets a layout ID here.
     */
    private fun getTabLayoutId(tab: FilterTab) = when (tab) {
        FilterTab.OVERLAY -> R.id.overlayListView
        FilterTab.FILTER -> R.id.filterListView
        FilterTab.GLITCH -> R.id.glitchListView
        FilterTab.ADJUST -> R.id.adjustListView
    }
}
