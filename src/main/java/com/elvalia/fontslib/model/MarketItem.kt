/*
 * Describes one market group of fonts, read from JSON through Gson's serialized names and passed
 * between Android components as a Parcelable. Gson handles every field except fontItemList, which
 * is transient, so Gson neither reads nor writes it. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order, because a Parcel is read back in sequence with no field tags.
 */
package com.elvalia.fontslib.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketItem(
    @SerializedName("marketGroupId")
    val marketGroupId: String,
    @SerializedName("marketGroupName")
    val marketGroupName: String,
    @SerializedName("marketAvailableType")
    val marketAvailableType: AvailableType,
    @SerializedName("marketGroupPreviewImage")
    val marketGroupPreviewImage: String,
    @SerializedName("marketDetailCoverImage")
    val marketDetailCoverImage: String,
    @SerializedName("marketDetailImages")
    val marketDetailImages: List<String>,
    @SerializedName("marketGroupItemIds")
    val marketGroupItemIds: List<String>,
    @Transient
    var fontItemList: List<FontItem>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marketGroupId)
        parcel.writeString(marketGroupName)
        // Written by constant name so that createFromParcel can restore it with valueOf.
        parcel.writeString(marketAvailableType.name)
        parcel.writeString(marketGroupPreviewImage)
        parcel.writeString(marketDetailCoverImage)
        parcel.writeStringList(marketDetailImages)
        parcel.writeStringList(marketGroupItemIds)
        // The count goes first so the reader knows how many FontItem records follow, and each item
        // writes itself with FontItem's own writeToParcel.
        parcel.writeInt(fontItemList.size)
        for (item in fontItemList) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MarketItem> {
        override fun createFromParcel(parcel: Parcel): MarketItem {
            val marketGroupId: String? = parcel.readString()
            val marketGroupName: String? = parcel.readString()
            // valueOf throws IllegalArgumentException if the name matches no constant.
            val marketAvailableType: AvailableType = AvailableType.valueOf(parcel.readString()!!)
            val marketGroupPreviewImage: String? = parcel.readString()
            val marketDetailCoverImage: String? = parcel.readString()
            val marketDetailImages: List<String>? = parcel.createStringArrayList()
            val marketGroupItemIds: List<String>? = parcel.createStringArrayList()
            val fontItemList: MutableList<FontItem> = mutableListOf()
            val fontItemCount: Int = parcel.readInt()

            // Reads exactly fontItemCount items, so a count of 0 leaves the list empty.
            for (i in 0 until fontItemCount) {
                fontItemList.add(FontItem.CREATOR.createFromParcel(parcel))
            }

            // The !! asserts hold for parcels made by writeToParcel, which only writes non-null
            // values.
            return MarketItem(
                marketGroupId!!,
                marketGroupName!!,
                marketAvailableType,
                marketGroupPreviewImage!!,
                marketDetailCoverImage!!,
                marketDetailImages!!,
                marketGroupItemIds!!,
                fontItemList
            )
        }

        override fun newArray(size: Int): Array<MarketItem?> {
            return arrayOfNulls(size)
        }
    }
}
