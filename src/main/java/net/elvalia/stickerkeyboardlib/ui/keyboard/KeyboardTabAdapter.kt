/*
 * Supplies the sticker keyboard's ViewPager with one page per tab item: ad tabs get a native-ad
 * fragment, and category tabs get a sticker collection fragment built from the category's fields.
 * setTabs replaces the whole list and notifies the pager. Because getItemPosition reports every
 * page as gone, the pager then drops its existing pages and calls getItem again for each position.
 * Pages are built on demand from the current list, so the list must be set before the pager needs
 * a page at a given position.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import net.elvalia.stickerkeyboardlib.ui.keyboard.ads.StickerNativeAdFragment
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionFragment
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import net.elvalia.stickerkeyboardlib.ui.keyboard.tabs.StickerKeyboardTabItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.tabs.StickerKeyboardTabItem.AdTabItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.tabs.StickerKeyboardTabItem.StickerKeyboardCategoryTabItem as CategoryTabItem

internal class KeyboardTabAdapter constructor(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Only setTabs changes this private list, so getCount and getItem read the same items between
     * calls to it.
     */
    private val tabs = ArrayList<StickerKeyboardTabItem>()

    fun setTabs(keyboardCategoryTabList: List<StickerKeyboardTabItem>) {
        tabs.clear()
        tabs.addAll(keyboardCategoryTabList)

        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // The pager asks only for positions below getCount, so the index falls within tabs.
        val tab = tabs[position]

        return when (tab) {
            is AdTabItem -> StickerNativeAdFragment()

            is CategoryTabItem -> {
                val stickerCategory = tab.stickerCategory

                // Both category sources carry the same four fields and map to identical arguments.
                // Any other category implementation fails here with IllegalStateException instead
                // of producing a page.
                val collectionFragmentArguments = when (stickerCategory) {
                    is StickerCategoryEntity -> {
                        CollectionFragmentArguments(
                            categoryId = stickerCategory.categoryId,
                            collectionMetadataList = stickerCategory.collectionMetadataList,
                            displayType = stickerCategory.displayType,
                            spanCount = stickerCategory.spanCount
                        )
                    }

                    is AssetStickerCategory -> {
                        CollectionFragmentArguments(
                            categoryId = stickerCategory.categoryId,
                            collectionMetadataList = stickerCategory.collectionMetadataList,
                            displayType = stickerCategory.displayType,
                            spanCount = stickerCategory.spanCount
                        )
                    }

                    else -> {
                        throw IllegalStateException("No category type matched")
                    }
                }

                StickerCollectionFragment.newInstance(collectionFragmentArguments)
            }
        }
    }


    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItemPosition(`object`: Any): Int {
        // Makes the pager recreate its pages whenever the tab list changes.
        return PagerAdapter.POSITION_NONE
    }
}
