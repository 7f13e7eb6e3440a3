/*
 * Turns the latest category resource into the keyboard's tab list and answers lookups against it.
 * getItems rebuilds the list on every call: one category tab per category with its badge flag,
 * plus an ad tab unless the user is pro. Loading and error give an empty list. getCollectionIds
 * indexes that same list, so both depend on where the ad tab sits.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import com.elvalia.android_core.data.Resource2
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.StickerCategory
import net.elvalia.stickerkeyboardlib.ui.keyboard.tabs.StickerKeyboardTabItem

data class StickerKeyboardViewState(
    private val remoteStickerCategoryResource: Resource2<List<StickerCategory>>,
    private var newBadgeCategories: List<String>,
    private var isUserPro: Boolean
) {

    fun getItems(): List<StickerKeyboardTabItem> {
        return when (remoteStickerCategoryResource.status) {
            Status.SUCCESS -> {
                val tabItems = arrayListOf<StickerKeyboardTabItem>()
                remoteStickerCategoryResource.data!!.forEach { category ->
                    tabItems.add(
                        StickerKeyboardTabItem.StickerKeyboardCategoryTabItem(
                            category,
                            newBadgeCategories.contains(category.categoryId)
                        )
                    )
                }

                // With more than four category tabs, the ad goes in at position 4. Six categories,
                // for example, put categories at 0–3, the ad at 4 and the rest at 5–6. With four
                // or fewer, such as three, the ad is appended at position 3. Its image address
                // comes from a system property with a fallback.
                if (!isUserPro) {
                    if (tabItems.size > 4) {
                        tabItems.add(
                            4,
                            StickerKeyboardTabItem.AdTabItem(
                                System.getProperty("stickerkeyboardlib.assets.url", "https://assets.example/") + "stickerkeyboard/stickers/ic_ad_gif.gif"
                            )
                        )
                    } else {
                        tabItems.add(
                            StickerKeyboardTabItem.AdTabItem(
                                System.getProperty("stickerkeyboardlib.assets.url", "https://assets.example/") + "stickerkeyboard/stickers/ic_ad_gif.gif"
                            )
                        )
                    }
                }
                tabItems
            }
            Status.ERROR -> arrayListOf()
            Status.LOADING -> arrayListOf()
        }
    }

    fun isCategoryListEmpty(): Boolean {
        val data = remoteStickerCategoryResource.data
        // Missing data, as while loading, counts as empty.
        return data?.isEmpty() ?: true
    }

    fun getCollectionIds(index: Int): ArrayList<Int> {
        // Rebuilds the tab list, then maps a category tab to its collection ids in order. An ad
        // tab gives an empty list.
        return when (val item = getItems()[index]) {
            is StickerKeyboardTabItem.StickerKeyboardCategoryTabItem -> {
                when (remoteStickerCategoryResource.status) {
                    Status.SUCCESS -> {
                        arrayListOf<Int>().apply {
                            item.stickerCategory.collectionMetadataList.forEach {
                                add(it.collectionId)
                            }
                        }
                    }
                    Status.ERROR -> arrayListOf()
                    Status.LOADING -> arrayListOf()
                }
            }
            is StickerKeyboardTabItem.AdTabItem -> arrayListOf()
        }
    }

    companion object
}
