package com.elvalia.stickerlibdata.data

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

/**
 * What the asset, stored and remote sticker categories have in common.
 */
interface StickerCategory {
    val categoryId: String
    val categoryIndex: Int
    val categoryName: String
    val collectionMetadataList: List<CollectionMetadata>
}
