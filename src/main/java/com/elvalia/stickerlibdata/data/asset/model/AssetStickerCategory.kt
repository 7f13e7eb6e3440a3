/*
 * Model for one bundled sticker category, holding its id, position, icon, span count and the
 * collections it contains, with both photo and video app types listed by default.
 */
package com.elvalia.stickerlibdata.data.asset.model

import com.elvalia.stickerlibdata.data.AppType
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

data class AssetStickerCategory(
    override val categoryId: String,
    override var categoryIndex: Int = 0,
    val iconRes: Int,
    override val categoryName: String = "",
    val displayType: String = "",
    val spanCount: Int = 7,
    val availableAppTypes: List<String> = arrayListOf(
        AppType.PHOTO.typeName,
        AppType.VIDEO.typeName
    ),
    override val collectionMetadataList: ArrayList<CollectionMetadata> = ArrayList()
) : StickerCategory
