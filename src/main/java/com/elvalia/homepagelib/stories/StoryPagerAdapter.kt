/*
 * Supplies one StoryItemFragment per story to a ViewPager and tracks which fragments are currently
 * instantiated, so callers can reach the live fragment for a position. The cache follows the
 * pager's instantiate and destroy calls, and every data change discards all pages.
 */
package com.elvalia.homepagelib.stories

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.stories.detail.StoryItemFragment

class StoryPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private val storyDataList = ArrayList<StoryData>()

    /**
     * Maps a position to its live fragment; only positions between instantiateItem and destroyItem
     * are present.
     */
    private var fragmentCache = SparseArray<Fragment>()


    /**
     * Copies the list into the adapter's own list, then rebuilds all pages because getItemPosition
     * reports every page as gone.
     */
    fun setStories(storyDataList: List<StoryData>) {
        this.storyDataList.clear()
        this.storyDataList.addAll(storyDataList)
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may return an existing or restored fragment instead of calling getItem, so caching
        // here covers both cases.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentCache.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragmentCache.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun getItem(position: Int): Fragment {
        val storyData = storyDataList[position]
        return StoryItemFragment.newInstance(storyData)
    }

    override fun getCount(): Int {
        return storyDataList.size
    }

    fun getFragmentAt(position: Int): StoryItemFragment? {
        return fragmentCache[position] as StoryItemFragment?
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
