/*
 * Describes a sticker collection whose data is being fetched, as an immutable value whose fetch
 * state and item counts come from the Factory methods, one method per stage.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.StickerCollection

data class FetchingStickerCollection(
    override val collectionId: Int = -1,
    override val isPremium: Boolean = false,
    val collectionDataFetchState: CollectionDataFetchState = CollectionDataFetchState.NONE,
    val downloadedItemCount: Int = 1,
    val totalItemCount: Int = 1
) : StickerCollection {

    companion object Factory {
        /**
         * Takes every default: id -1, state NONE, and both counts 1. The other factories set the
         * downloaded count to 0 instead.
         */
        fun empty() = FetchingStickerCollection()

        fun fetching(collectionId: Int): FetchingStickerCollection {
            return FetchingStickerCollection(
                collectionId = collectionId,
                collectionDataFetchState = CollectionDataFetchState.FETCHING,
                downloadedItemCount = 0,
                totalItemCount = 0
            )
        }

        /**
         * This is the only stage that carries a real total, so its progress starts at 0 of
         * totalItemCount.
         */
        fun fetchComplete(collectionId: Int, totalItemCount: Int): FetchingStickerCollection {
            return FetchingStickerCollection(
                collectionId = collectionId,
                collectionDataFetchState = CollectionDataFetchState.FETCH_COMPLETE,
                downloadedItemCount = 0,
                totalItemCount = totalItemCount
            )
        }

        fun fetchError(collectionId: Int): FetchingStickerCollection {
            return FetchingStickerCollection(
                collectionId = collectionId,
                collectionDataFetchState = CollectionDataFetchState.FETCH_ERROR,
                downloadedItemCount = 0,
                totalItemCount = 0
            )
        }
    }
}
