/*
 * Converts remote sticker market items into database entities, copying the market fields and
 * flattening the nested category's fields onto each entity. The list method runs every item
 * through the single-item method, so both paths produce the same mapping.
 */
package com.elvalia.stickerlibdata.repository.market

import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem

object StickerMarketMapper {

    fun toEntityList(remoteStickerMarketItemList: List<RemoteStickerMarketItem>): List<StickerMarketEntity> {
        val entityList = ArrayList<StickerMarketEntity>()
        // Keeps input order, one entity per item; an empty input gives an empty list.
        remoteStickerMarketItemList.forEach { remoteStickerMarket ->

            entityList.add(toEntity(remoteStickerMarket))
        }
        return entityList
    }

    fun toEntity(remoteStickerMarketItem: RemoteStickerMarketItem): StickerMarketEntity {
        // The available type is stored by its enum name, and null ABGroup or availableAppTypes
        // become empty lists. collectionId comes from the first metadata entry only: with entries
        // whose ids are 7 and 9 it is 7, and with no entries it is -1.
        return StickerMarketEntity(
            marketGroupId = remoteStickerMarketItem.marketGroupId,
            marketGroupPreviewImage = remoteStickerMarketItem.marketGroupPreviewImage,
            marketDetailCoverImage = remoteStickerMarketItem.marketDetailCoverImage,
            availableMarketType = remoteStickerMarketItem.availableType.name,
            categoryId = remoteStickerMarketItem.remoteStickerCategory.categoryId,
            collectionMetadataList = remoteStickerMarketItem.remoteStickerCategory.collectionMetadataList,
            categoryName = remoteStickerMarketItem.remoteStickerCategory.categoryName,
            iconUrl = remoteStickerMarketItem.remoteStickerCategory.iconUrl,
            categoryIndex = remoteStickerMarketItem.remoteStickerCategory.categoryIndex,
            displayType = remoteStickerMarketItem.remoteStickerCategory.displayType,
            spanCount = remoteStickerMarketItem.remoteStickerCategory.spanCount,
            ABGroup = remoteStickerMarketItem.remoteStickerCategory.ABGroup ?: ArrayList(),
            availableAppTypes = remoteStickerMarketItem.remoteStickerCategory.availableAppTypes ?: ArrayList(),

            collectionId = remoteStickerMarketItem
                .remoteStickerCategory.collectionMetadataList.getOrNull(0)?.collectionId ?: -1
        )
    }
}
