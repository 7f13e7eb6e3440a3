/*
 * Converts sticker categories from the remote model into database entities, copying each field
 * across. toEntityList applies toEntity to every element.
 */
package com.elvalia.stickerlibdata.repository.category

import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory

object StickerCategoryMapper {
    fun toEntity(stickerCategory: RemoteStickerCategory): StickerCategoryEntity {

        val categoryId = stickerCategory.categoryId
        val collectionMetadataList = stickerCategory.collectionMetadataList
        val categoryName = stickerCategory.categoryName
        val categoryIconUrl = stickerCategory.iconUrl
        val categoryIndex = stickerCategory.categoryIndex
        val displayType = stickerCategory.displayType
        val spanCount = stickerCategory.spanCount
        // ABGroup and availableAppTypes may be null in the remote model. Each null becomes a new
        // empty list, so the entity never holds null for either. All other fields pass through
        // unchanged.
        val abGroup = stickerCategory.ABGroup ?: ArrayList()
        val availableAppTypes = stickerCategory.availableAppTypes ?: ArrayList()

        return StickerCategoryEntity(categoryId = categoryId,
                collectionMetadataList = collectionMetadataList,
                categoryName = categoryName,
                iconUrl = categoryIconUrl,
                categoryIndex = categoryIndex,
                displayType = displayType,
                spanCount = spanCount,
                ABGroup = abGroup,
                availableAppTypes = availableAppTypes)
    }

    /**
     * The output keeps the input's order and size, and an empty input gives an empty list.
     */
    fun toEntityList(stickerCategoryList: List<RemoteStickerCategory>): List<StickerCategoryEntity> {
        val stickerCategoryEntityList: ArrayList<StickerCategoryEntity> = ArrayList()

        stickerCategoryList.forEach { stickerCategory ->
            stickerCategoryEntityList.add(toEntity(stickerCategory))
        }

        return stickerCategoryEntityList
    }
}
