/*
 * A view model that loads the sticker collections named in the fragment arguments from
 * StickerLibrary on an IO thread. It publishes them on the main thread as one view state, together
 * with the ids of new, unseen collections and a preview size. loadCollections must run first: it
 * stores the arguments that getCategoryId reads and fills the state that
 * findCollectionIdForSticker searches. Subscriptions are added to disposables through
 * DisposableUtils. Seen flags come from preferences, and visibility comes from the filter obtained
 * at construction.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.stickerlibdata.CollectionNotDownloadedItem
import com.elvalia.stickerlibdata.StickerLibrary
import com.elvalia.stickerlibdata.data.Sticker
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import net.elvalia.stickerkeyboardlib.StickerKeyboard
import net.elvalia.stickerkeyboardlib.filter.Filter
import net.elvalia.stickerkeyboardlib.ui.DisposableViewModel
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize
import net.elvalia.stickerkeyboardlib.util.rx.DisposableUtils

class CollectionViewModel(
    application: Application
) : DisposableViewModel(application) {

    /**
     * Fragment parameters.
     */
    var arguments: CollectionFragmentArguments? = null
        /**
         * Written only inside loadCollections.
         */
        private set

    /**
     * Preferences.
     */
    private val preferences: StickerKeyboardPreferences = StickerKeyboardPreferences(application)

    /**
     * Current collection filter.
     */
    private val collectionRules: Filter = StickerKeyboard.getFilter()

    /**
     * Sticker loader.
     */
    private val stickerLoader: StickerLibrary = StickerLibrary.getInstance(application.applicationContext)

    /**
     * Mutable view state.
     */
    private val stateLiveData: MutableLiveData<StickerCollectionViewState> = MutableLiveData()

    /**
     * Current view state,
     */
    val liveData: LiveData<StickerCollectionViewState>
        get() = stateLiveData

    /**
     * Current category id that this view model loading stickers.
     */
    fun getCategoryId(): String = arguments?.categoryId ?: "-1"

    /**
     * Loads collections.
     */
    fun loadCollections(collectionFragmentArguments: CollectionFragmentArguments) {
        // Stored before the load starts, so getCategoryId reports the new request even before any
        // results arrive.
        arguments = collectionFragmentArguments

        // Each call adds another subscription. Errors go to the empty error handler, which leaves
        // the previous state unchanged.
        val subscription = stickerLoader
            .getCollections(collectionFragmentArguments.collectionMetadataList)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // Each emission replaces the whole state. New ids are recomputed from preferences
                // every time, and the preview size is derived from the span count.
                stateLiveData.value = StickerCollectionViewState(
                    stickerCollectionsResource = it,
                    newCollectionIds = findNewCollectionIds(collectionFragmentArguments),
                    stickerPreviewSize = ImagePreviewSize.fromSpanCount(collectionFragmentArguments.spanCount)
                )
            }, {})

        DisposableUtils.add(disposables, subscription)
    }

    /**
     * Downloads collection by [collectionNotDownloadedItem].
     */
    fun downloadCollection(collectionNotDownloadedItem: CollectionNotDownloadedItem) {
        stickerLoader.downloadCollection(collectionNotDownloadedItem)
    }

    /**
     * Returns the id of the last loaded collection that contains [sticker], or -1 if none does.
     */
    fun findCollectionIdForSticker(sticker: Sticker): Int {
        // Scans every successful collection without stopping, so the last match in list order
        // wins; for example, if collections 7 and 9 both hold the sticker in that order, the
        // result is 9. The value stays -1 when there is no state or no match.
        var collectionId = -1

        stateLiveData.value?.stickerCollectionsResource
            ?.filter { it.isSuccess() }
            ?.map { it.data!! }
            ?.forEach {
                // Only these two collection classes are searched; data of any other class is
                // skipped.
                if (it is StickerCollectionEntity) {
                    if (it.collectionStickers.any { it == sticker }) {
                        collectionId = it.collectionId
                    }
                } else if (it is AssetStickerCollection) {
                    if (it.stickerList.any { it == sticker }) {
                        collectionId = it.collectionId
                    }
                }
            }

        return collectionId
    }

    /**
     * Should new collection item be shown on the ui.
     */
    fun shouldShowNewBadge(collectionId: Int): Boolean {
        // Ignores collectionId and returns false for every id.
        return false
    }

    /**
     * Finds new items at the given metadata list.
     */
    private @Synchronized
    /**
     * Keeps the metadata flagged new that preferences have not marked as seen; for example, new
     * ids [3, 5] with 5 already seen give [3]. Any exception is logged and yields an empty list,
     * so no collection is treated as new.
     */
    fun findNewCollectionIds(collectionFragmentArguments: CollectionFragmentArguments): List<Int> {
        return try {
            collectionFragmentArguments.collectionMetadataList
                .filter { it.isNew }
                .filter { !isCollectionSeen(it.collectionId) }
                .map { it.collectionId }
        } catch (exception: Exception) {
            StickerKeyboard.logError(exception)
            ArrayList()
        }
    }

    /**
     * Asks the filter captured once at construction whether this collection may be shown.
     */
    fun isCollectionVisible(collectionId: Int): Boolean {
        return collectionRules.isAllowed(collectionId)
    }

    /**
     * Check for the given [collectionId] is seen by user or not.
     */
    private fun isCollectionSeen(collectionId: Int): Boolean {
        // Reads the per-collection seen flag stored in StickerKeyboardPreferences.
        return preferences.isNewCollectionSeen(collectionId)
    }
}
