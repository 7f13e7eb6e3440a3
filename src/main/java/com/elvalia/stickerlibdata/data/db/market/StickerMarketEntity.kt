/*
 * Room row for the market table that also passes between Android components as a Parcelable. Its
 * list columns go through MarketTypeConverter as JSON text, while parceling writes and reads every
 * field by hand in a fixed order. Two getters derive values: availableType parses the stored type
 * string, and stickerCategoryEntity copies the category fields into a separate entity.
 */
package com.elvalia.stickerlibdata.data.db.market

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity

@Entity(tableName = "market")
@TypeConverters(MarketTypeConverter::class)
data class StickerMarketEntity(
    @PrimaryKey @ColumnInfo(name = "marketGroupId") val marketGroupId: String,
    @ColumnInfo(name = "marketGroupPreviewImage") val marketGroupPreviewImage: String,
    @ColumnInfo(name = "marketDetailCoverImage") val marketDetailCoverImage: String,
    @ColumnInfo(name = "availableMarketType") val availableMarketType: String,
    @ColumnInfo(name = "categoryId") val categoryId: String,
    @ColumnInfo(name = "collectionMetadataList") val collectionMetadataList: List<CollectionMetadata>,
    @ColumnInfo(name = "categoryName") val categoryName: String,
    @ColumnInfo(name = "iconUrl") val iconUrl: String,
    @ColumnInfo(name = "categoryIndex") val categoryIndex: Int,
    @ColumnInfo(name = "displayType") val displayType: String,
    @ColumnInfo(name = "spanCount") val spanCount: Int,
    @ColumnInfo(name = "ABGroup") val ABGroup: List<String> = arrayListOf(),
    @ColumnInfo(name = "availableAppTypes") val availableAppTypes: List<String>,
    @ColumnInfo(name = "collectionId") val collectionId: Int,
    @ColumnInfo(name = "isDownloaded") var isDownloaded: Boolean = false
) : Parcelable {

    /**
     * Takes the same values as the primary constructor, with isDownloaded fixed at false.
     */
    constructor(
        marketGroupId: String,
        marketGroupPreviewImage: String,
        marketDetailCoverImage: String,
        availableMarketType: String,
        categoryId: String,
        collectionMetadataList: List<CollectionMetadata>,
        categoryName: String,
        iconUrl: String,
        categoryIndex: Int,
        displayType: String,
        spanCount: Int,
        ABGroup: List<String>,
        availableAppTypes: List<String>,
        collectionId: Int
    ) : this(
        marketGroupId,
        marketGroupPreviewImage,
        marketDetailCoverImage,
        availableMarketType,
        categoryId,
        collectionMetadataList,
        categoryName,
        iconUrl,
        categoryIndex,
        displayType,
        spanCount,
        ABGroup,
        availableAppTypes,
        collectionId,
        false
    )

    /**
     * The write order must match createFromParcel exactly, because a Parcel has no field names and
     * swapping two writes shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marketGroupId)
        parcel.writeString(marketGroupPreviewImage)
        parcel.writeString(marketDetailCoverImage)
        parcel.writeString(availableMarketType)
        parcel.writeString(categoryId)

        // The count goes first so the reader knows how many items follow; an empty list writes
        // only 0.
        parcel.writeInt(collectionMetadataList.size)
        collectionMetadataList.forEach { parcel.writeParcelable(it, flags) }

        parcel.writeString(categoryName)
        parcel.writeString(iconUrl)
        parcel.writeInt(categoryIndex)
        parcel.writeString(displayType)
        parcel.writeInt(spanCount)
        parcel.writeStringList(ABGroup)
        parcel.writeStringList(availableAppTypes)
        parcel.writeInt(collectionId)
        // The boolean is stored as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (isDownloaded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enum valueOf throws IllegalArgumentException when the stored string does not exactly match
     * an AvailableType constant name.
     */
    val availableType: AvailableType
        get() = AvailableType.valueOf(availableMarketType)

    /**
     * Builds a new StickerCategoryEntity on each access from the category fields only; the market
     * id, images, market type, collectionId and isDownloaded are left out.
     */
    val stickerCategoryEntity: StickerCategoryEntity
        get() = StickerCategoryEntity(
            categoryId = categoryId,
            collectionMetadataList = collectionMetadataList,
            categoryName = categoryName,
            iconUrl = iconUrl,
            categoryIndex = categoryIndex,
            displayType = displayType,
            spanCount = spanCount,
            ABGroup = ABGroup,
            availableAppTypes = availableAppTypes
        )

    class Creator : Parcelable.Creator<StickerMarketEntity> {
        override fun createFromParcel(parcel: Parcel): StickerMarketEntity {
            // Reads fields in the order writeToParcel writes them; each !! throws
            // NullPointerException if a string or list comes back null.
            return StickerMarketEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                arrayListOf<CollectionMetadata>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        // This class's loader is passed so Parcel can find the CollectionMetadata
                        // class when it rebuilds each item.
                        val value = parcel.readParcelable<CollectionMetadata>(StickerMarketEntity::class.java.classLoader)
                        add(value!!)
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        // Returns an array of the requested size with every slot null.
        override fun newArray(size: Int): Array<StickerMarketEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerMarketEntity> = Creator()
    }
}
