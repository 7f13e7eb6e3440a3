/*
 * Converts remote sticker collection models into the local database entity, turning each remote
 * sticker into a LocalSticker and keeping the list order.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteSticker
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection

internal object StickerCollectionMapper {

    /**
     * A null availableAppTypes becomes an empty list. The final constructor argument is always
     * passed as 0.
     */
    fun toEntity(stickerCollection: RemoteStickerCollection): StickerCollectionEntity {
        return StickerCollectionEntity(
            collectionId = stickerCollection.collectionId,
            isPremium = stickerCollection.isPremium,
            collectionName = stickerCollection.collectionName,
            collectionStickers = toLocalStickers(stickerCollection.collectionStickers),
            availableAppTypes = stickerCollection.availableAppTypes ?: ArrayList(),
            localeNames = stickerCollection.localeNames,
            0
        )
    }

    /**
     * Only the URL is carried over, and the second field starts as null.
     */
    fun toLocalSticker(remoteSticker: RemoteSticker): LocalSticker {
        return LocalSticker(
            stickerUrl = remoteSticker.stickerUrl,
            null
        )
    }

    /**
     * Returns a new list with one LocalSticker per remote sticker, in input order. An empty input
     * gives an empty list.
     */
    fun toLocalStickers(remoteStickers: List<RemoteSticker>): List<LocalSticker> {
        return ArrayList<LocalSticker>().apply {
            remoteStickers.forEach {
                add(toLocalSticker(it))
            }
        }
    }
}
