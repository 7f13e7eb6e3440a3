/*
 * Room entity for one sticker collection, also read from JSON through its Gson names. Scalar
 * fields map straight to columns. The three list fields are stored as JSON text through
 * StickerCollectionTypeConverter. The downloaded state is an Int column read through
 * isStickersDownloaded.
 */
package com.elvalia.stickerlibdata.data.db.collection

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

@Entity(tableName = "sticker_collection")
class StickerCollectionEntity(
    @PrimaryKey
    @ColumnInfo(name = ColumnConstants.COLUMN_COLLECTION_ID)
    @SerializedName("collectionId") override val collectionId: Int,

    @ColumnInfo(name = ColumnConstants.COLUMN_COLLECTION_IS_PREMIUM)
    @SerializedName("isPremium") override val isPremium: Boolean,

    @ColumnInfo(name = ColumnConstants.COLUMN_COLLECTION_NAME)
    @SerializedName("collectionName") val collectionName: String,

    @ColumnInfo(name = ColumnConstants.COLUMN_COLLECTION_STICKERS)
    @TypeConverters(value = [StickerCollectionTypeConverter::class])
    @SerializedName("stickers") var collectionStickers: List<LocalSticker>,

    @ColumnInfo(name = ColumnConstants.COLUMN_COLLECTION_APP_TYPES)
    @TypeConverters(value = [StickerCollectionTypeConverter::class])
    @SerializedName("availableAppTypes") var availableAppTypes: List<String>,

    @ColumnInfo(name = ColumnConstants.COLUMN_COLLECTION_LOCALE_NAMES)
    @TypeConverters(value = [StickerCollectionTypeConverter::class])
    @SerializedName("localeNames") val localeNames: List<LocaleName>,

    @ColumnInfo(name = ColumnConstants.COLUMN_COLLECTION_DOWNLOAD)
    var isDownloaded: Int

) : StickerCollection {

    /**
     * Only the value 1 counts as downloaded. A value of 0 or any other number gives false, which
     * also turns off the file check in DataReliabilityChecker.
     */
    val isStickersDownloaded: Boolean
        get() {
            return isDownloaded == 1
        }

    companion object {

        /**
         * Builds a placeholder with id -1, an empty name, empty lists and isDownloaded 0.
         * LocalCollectionDataSource emits it before the real data.
         */
        fun empty(): StickerCollectionEntity {
            return StickerCollectionEntity(
                -1,
                false,
                "",
                ArrayList(),
                ArrayList(),
                ArrayList(),
                0
            )
        }
    }
}
