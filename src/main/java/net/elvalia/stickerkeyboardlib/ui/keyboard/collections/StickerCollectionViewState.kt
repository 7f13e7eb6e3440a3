/*
 * Flattens collection resources into one mixed row list for the collection list: headers,
 * stickers, and single placeholder rows for collections that are downloading, being fetched or not
 * downloaded. buildItems passes each resource to buildCollectionItems, which picks rows by the
 * collection's runtime type. For the kinds that show stickers it calls buildCollectionHeader,
 * which resolves the display name and the new and premium flags.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.content.Context
import com.elvalia.android_core.data.Resource
import com.elvalia.stickerlibdata.CollectionNotDownloadedItem
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection
import com.elvalia.stickerlibdata.repository.collection.store.StickerCollectionItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize
import com.elvalia.stickerlibdata.util.locale.LanguageResolver as LocaleHelper
import java.util.Locale

data class StickerCollectionViewState(
    val stickerCollectionsResource: List<Resource<StickerCollection>>,
    val newCollectionIds: List<Int>,
    val stickerPreviewSize: ImagePreviewSize
) {

    /**
     * Rows keep the resource order, and each header comes before its stickers; an asset collection
     * with a named header and three stickers, followed by a fetching collection, gives five rows.
     */
    fun buildItems(context: Context): List<Any> {
        val items = mutableListOf<Any>()
        for (collection in stickerCollectionsResource) {
            items.addAll(buildCollectionItems(context, collection))
        }
        return items
    }

    private fun buildCollectionItems(context: Context, stickerCollectionResource: Resource<StickerCollection>): List<Any> {
        // A resource with null data adds no rows, not even a placeholder.
        val collection = stickerCollectionResource.data ?: return listOf()

        // Branches are tested in order, so an object matching several types takes only the first;
        // unmatched types add nothing.
        when (collection) {
            is AssetStickerCollection -> {
                val list: MutableList<Any> = mutableListOf()
                val collectionHeader = buildCollectionHeader(context, collection)
                // Without a name the header is left out, but the stickers are still added.
                if (collectionHeader.hasCollectionName) {
                    list.add(collectionHeader)
                }
                list.addAll(collection.stickerList)
                return list
            }

            is StickerCollectionItem -> {
                val collectionDownloadingItem = CollectionDownloadingItem(collection)
                return listOf(collectionDownloadingItem)
            }

            is FetchingStickerCollection -> {
                val collectionFetchingItem = CollectionFetchingItem(collection)
                return listOf(collectionFetchingItem)
            }

            is StickerCollectionEntity -> {
                // A stored collection whose stickers are not downloaded collapses to one row,
                // which NotDownloadedViewHolder makes clickable.
                return if (collection.isStickersDownloaded) {
                    val list: MutableList<Any> = mutableListOf()
                    val collectionHeader = buildCollectionHeader(context, collection)
                    if (collectionHeader.hasCollectionName) {
                        list.add(collectionHeader)
                    }
                    list.addAll(collection.collectionStickers)
                    list
                } else {
                    listOf(CollectionNotDownloadedItem(collection))
                }
            }

            else -> {
                return listOf()
            }
        }
    }

    private fun buildCollectionHeader(context: Context, stickerCollection: StickerCollection): CollectionHeader {
        if (stickerCollection is StickerCollectionEntity) {
            val currentLanguage = LocaleHelper.getLanguage(context)
            var collectionName = stickerCollection.collectionName
            // Prefer the localized name that matches the current language
            for (collectionLanguage in stickerCollection.localeNames) {
                // Case is ignored under the default locale, so "EN" matches "en". The loop does
                // not break, so the last matching entry wins, and with no match the base
                // collectionName stays.
                if (collectionLanguage.lang.lowercase(Locale.getDefault()) == currentLanguage.lowercase(Locale.getDefault())) {
                    collectionName = collectionLanguage.collectionName
                }
            }
            // A collection listed in newCollectionIds gets the new badge, for both collection kinds.
            return CollectionHeader(collectionName, isNew = stickerCollection.collectionId in newCollectionIds, isPremium = stickerCollection.isPremium)
        } else if (stickerCollection is AssetStickerCollection) {
            // -1 means there is no name resource, which gives an empty name instead of a getString
            // lookup.
            val collectionName = if (stickerCollection.collectionNameRes == -1) {
                ""
            } else {
                context.getString(stickerCollection.collectionNameRes)
            }
            return CollectionHeader(collectionName, isNew = stickerCollection.collectionId in newCollectionIds, isPremium = stickerCollection.isPremium)
        } else {
            // Any other collection kind gets an empty header.
            return CollectionHeader.createEmpty()
        }
    }
}
