/*
 * Models one sticker collection together with how many of its stickers are downloaded, built from
 * a stored collection entity through the companion factory. Apart from createEmpty, every factory
 * copies the entity's fields unchanged and differs only in the two counts it passes, which
 * isComplete compares.
 */
package com.elvalia.stickerlibdata.repository.collection.store

import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

/**
 * The two counts are taken as given and are never checked against the size of collectionStickers.
 */
class StickerCollectionItem(
    override val collectionId: Int,
    override val isPremium: Boolean,
    val collectionName: String,
    var collectionStickers: List<LocalSticker>,
    private var availableAppTypes: List<String>,
    val localeNames: List<LocaleName>,
    private val isDownloaded: Int,
    val downloadedStickerCount: Int,
    val totalStickerCount: Int
) : StickerCollection {

    /**
     * This is true whenever the two counts match, including for the empty item, where both counts
     * are zero.
     */
    val isComplete: Boolean
        get() = downloadedStickerCount == totalStickerCount

    companion object CollectionFactory {

        /**
         * This builds a placeholder with id -1 and no stickers, which the store emits as the first
         * loading value before any real state is known.
         */
        fun createEmpty(): StickerCollectionItem {
            return StickerCollectionItem(
                -1,
                false,
                "",
                ArrayList(),
                ArrayList(),
                ArrayList(),
                0,
                0,
                0
            )
        }

        /**
         * This sets both counts to the size of the sticker list, so the resulting item always
         * reports isComplete.
         */
        fun create(collectionEntity: StickerCollectionEntity): StickerCollectionItem {
            return StickerCollectionItem(
                collectionEntity.collectionId,
                collectionEntity.isPremium,
                collectionEntity.collectionName,
                collectionEntity.collectionStickers,
                collectionEntity.availableAppTypes,
                collectionEntity.localeNames,
                collectionEntity.isDownloaded,
                collectionEntity.collectionStickers.size,
                collectionEntity.collectionStickers.size
            )
        }

        /**
         * The downloaded count comes from partialCount and the total from the list size. For a
         * 10-sticker entity with partialCount 4, the item reports 4 of 10 and isComplete is false.
         * A partialCount of 10 would make it complete.
         */
        fun createPartial(
            collectionEntity: StickerCollectionEntity,
            partialCount: Int
        ): StickerCollectionItem {
            return StickerCollectionItem(
                collectionEntity.collectionId,
                collectionEntity.isPremium,
                collectionEntity.collectionName,
                collectionEntity.collectionStickers,
                collectionEntity.availableAppTypes,
                collectionEntity.localeNames,
                collectionEntity.isDownloaded,
                partialCount,
                collectionEntity.collectionStickers.size
            )
        }

        /**
         * This gives the same counts as create, so the item reads as complete even when the store
         * pairs it with an error.
         */
        fun createComplete(collectionEntity: StickerCollectionEntity): StickerCollectionItem {
            return StickerCollectionItem(
                collectionEntity.collectionId,
                collectionEntity.isPremium,
                collectionEntity.collectionName,
                collectionEntity.collectionStickers,
                collectionEntity.availableAppTypes,
                collectionEntity.localeNames,
                collectionEntity.isDownloaded,
                collectionEntity.collectionStickers.size,
                collectionEntity.collectionStickers.size
            )
        }
    }
}
