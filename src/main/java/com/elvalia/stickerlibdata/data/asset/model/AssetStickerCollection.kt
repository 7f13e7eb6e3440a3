/*
 * Model for a bundled sticker collection holding its stickers, app types and name resource, with
 * empty() as the fallback when a lookup finds nothing.
 */
package com.elvalia.stickerlibdata.data.asset.model

import com.elvalia.stickerlibdata.data.AppType
import com.elvalia.stickerlibdata.data.StickerCollection

data class AssetStickerCollection constructor(
    override val collectionId: Int,
    val stickerList: ArrayList<AssetSticker>,
    val availableAppTypes: List<String> = arrayListOf(
        AppType.PHOTO.typeName, AppType.VIDEO.typeName
    ),
    val collectionNameRes: Int = -1,
    override val isPremium: Boolean = false
) : StickerCollection {

    companion object {

        fun empty(): AssetStickerCollection {
            // Here -1 stands for both the missing collection id and the missing name resource.
            return AssetStickerCollection(-1, ArrayList(), collectionNameRes = -1)
        }
    }
}
