/*
 * Defines the Room row for a sticker category, keyed by categoryId and implementing
 * StickerCategory. Its three list fields are stored as JSON text through
 * StickerCategoryTypeConverter. An empty ABGroup or availableAppTypes list is saved as an empty
 * string rather than "[]", and reads back as an empty list.
 */
package com.elvalia.stickerlibdata.data.db.category

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

/**
 * Room Sticker Category Entity
 */
@Entity(
    tableName = "StickerCategory"
)
/**
 * The categoryIndex property lives in the column stickerCategoryIndex, which is the first sort key
 * when the DAO lists categories.
 */
data class StickerCategoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "categoryId")
    override val categoryId: String,
    @TypeConverters(StickerCategoryTypeConverter::class)
    @ColumnInfo(name = "collectionMetadataList")
    override val collectionMetadataList: List<CollectionMetadata>,
    @ColumnInfo(name = "categoryName")
    override val categoryName: String,
    @ColumnInfo(name = "iconUrl")
    val iconUrl: String,
    @ColumnInfo(name = "stickerCategoryIndex")
    override val categoryIndex: Int,
    @ColumnInfo(name = "displayType")
    val displayType: String,
    @ColumnInfo(name = "spanCount")
    val spanCount: Int,
    @TypeConverters(StickerCategoryTypeConverter::class)
    @ColumnInfo(name = "ABGroup")
    val ABGroup: List<String> = arrayListOf(),
    @TypeConverters(StickerCategoryTypeConverter::class)
    @ColumnInfo(name = "availableAppTypes")
    val availableAppTypes: List<String>
) : StickerCategory
