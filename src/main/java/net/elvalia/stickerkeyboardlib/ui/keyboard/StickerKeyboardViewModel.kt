/*
 * Backs the sticker keyboard by loading categories from the repository off the main thread and
 * republishing each emission as a StickerKeyboardViewState that also carries the ids of categories
 * needing a "new" badge. Tab selection goes through selectCategory, which marks collections seen,
 * exposes the previous index and reports the click. All index arguments are tab positions from the
 * state's getItems list, which may include an ad tab, so they are not raw category positions.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.adlib.AdNative
import com.elvalia.android_core.data.Resource2
import com.elvalia.android_core.data.Status
import com.elvalia.common.AdPolicy
import com.elvalia.stickerlibdata.StickerLibrary
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.stickerkeyboardlib.ui.DisposableViewModel
import net.elvalia.stickerkeyboardlib.ui.keyboard.analytics.StickerEventTracker
import net.elvalia.stickerkeyboardlib.ui.keyboard.tabs.StickerKeyboardTabItem
import net.elvalia.stickerkeyboardlib.util.rx.plusAssign

class StickerKeyboardViewModel(application: Application) : DisposableViewModel(application) {

    private val stickerRepository = StickerLibrary.getInstance(application.applicationContext)
    /**
     * Tab position of the current selection. A value of -1 means nothing is selected yet, so the
     * first selectCategory call skips marking and publishing.
     */
    private var selectedCategoryIndex = -1

    var adNative: AdNative? = null
    /**
     * Read once at construction, so every state built later uses the same ad-free flag.
     */
    private val isUserPro = AdPolicy.isAdFree(application)

    private val mutableStateLiveData = MutableLiveData<StickerKeyboardViewState>()
    val stateLiveData: LiveData<StickerKeyboardViewState>
        get() = mutableStateLiveData

    private val mutableSelectedIndexLiveData = MutableLiveData<Int>()
    val selectedIndexLiveData: LiveData<Int>
        get() = mutableSelectedIndexLiveData

    init {
        // Adding the subscription to disposables ties it to this view model's lifetime. Each
        // emission, including loading and error, replaces the whole state.
        disposables += stickerRepository
            .getCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                mutableStateLiveData.value =
                    StickerKeyboardViewState(
                        resource,
                        collectNewBadgeCategories(resource),
                        isUserPro
                    )
            }
    }

    /**
     * Marks the collections of the newly selected category as seen (except on the first selection)
     * and publishes the previously selected index.
     */
    fun selectCategory(index: Int) {
        // Reselecting the current tab returns early, so nothing is marked, published or tracked
        // twice.
        if (selectedCategoryIndex == index) {
            return
        }

        if (selectedCategoryIndex != -1) {
            mutableStateLiveData.value?.let {
                // Uses the new index, so the collections under the tab being opened are marked
                // seen. An ad tab yields no ids.
                val items = it.getCollectionIds(index)
                for (item in items) {
                    markCollectionSeen(item)
                }
            }

            mutableSelectedIndexLiveData.value = selectedCategoryIndex
        }

        selectedCategoryIndex = index
        notifyCategorySelected(index)
    }

    private fun collectNewBadgeCategories(resource: Resource2<List<StickerCategory>>): List<String> {
        return when (resource.status) {
            Status.SUCCESS -> {
                val newBadgeCategories = arrayListOf<String>()
                // A category is badged when at least one of its collections is flagged new and not
                // yet seen. For example, (new, seen) plus (new, unseen) badges it, while (new,
                // seen) alone does not.
                resource.data!!.forEach { category ->
                    val categoryId = category.categoryId
                    var isMatch = false
                    category.collectionMetadataList.forEach { item ->
                        if (item.isNew && !isCollectionSeen(item.collectionId)) {
                            isMatch = true
                        }
                    }
                    if (isMatch) {
                        newBadgeCategories.add(categoryId)
                    }
                }
                newBadgeCategories
            }
            Status.ERROR -> arrayListOf()
            Status.LOADING -> arrayListOf()
        }
    }

    private fun notifyCategorySelected(index: Int) {
        val items = stateLiveData.value?.getItems() ?: return
        // Out-of-range positions and ad tabs produce no event.
        val item = items.getOrNull(index) ?: return
        if (item is StickerKeyboardTabItem.StickerKeyboardCategoryTabItem) {
            val category = item.stickerCategory

            // Asset categories are reported by the name the repository returns for their id. Other
            // categories use their own name with every character outside A–Z, a–z and 0–9 turned
            // into an underscore, so "Love & Hearts" becomes "Love___Hearts".
            if (category is AssetStickerCategory) {
                val categoryName = stickerRepository.getCategoryName(category.categoryId)
                StickerEventTracker.trackCategoryClicked(categoryName)
            } else {
                val categoryName = category.categoryName.replace(Regex("[^A-Za-z0-9]"), "_")
                StickerEventTracker.trackCategoryClicked(categoryName)
            }
        }
    }

    private fun isCollectionSeen(collectionId: Int): Boolean {
        return stickerRepository.isNewCollectionSeen(collectionId)
    }

    private fun markCollectionSeen(collectionId: Int) {
        stickerRepository.setNewCollectionSeen(collectionId)
    }

    /**
     * Returns the position of the last tab showing the market item's category, or -1.
     */
    fun getCategoryPosition(marketDetail: MarketDetailModel.Sticker): Int {
        var position = -1
        // The loop never stops early, so if several tabs share the id, the highest position wins.
        // With no state yet, the result stays -1.
        stateLiveData.value?.getItems()?.forEachIndexed { index, item ->
            if (item is StickerKeyboardTabItem.StickerKeyboardCategoryTabItem
                && item.stickerCategory.categoryId == marketDetail.marketItem.categoryId
            ) {
                position = index
            }
        }
        return position
    }
}
