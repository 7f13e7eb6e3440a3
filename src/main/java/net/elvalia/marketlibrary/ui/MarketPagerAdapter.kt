/*
 * Feeds the market tab list into a ViewPager. setTabItems replaces the list and refreshes the
 * pager. Each position gets a new fonts or stickers fragment, and its title comes from the tab
 * item's string resource.
 */
package net.elvalia.marketlibrary.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragment
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketFragment

@Suppress("DEPRECATION")
class MarketPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var tabItems: List<MarketTabItem> = ArrayList()

    fun setTabItems(tabItems: List<MarketTabItem>) {
        this.tabItems = tabItems
        notifyDataSetChanged()
    }

    /**
     * The position must be below getCount, or the list lookup throws.
     */
    override fun getItem(position: Int): Fragment {
        return when (tabItems[position]) {
            is MarketTabItem.FontMarketTabItem -> FontsMarketFragment.newInstance()
            is MarketTabItem.StickerMarketTabItem -> StickersMarketFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return tabItems.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(tabItems[position].title)
    }

    /**
     * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so a replaced
     * tab list never keeps old fragments.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
