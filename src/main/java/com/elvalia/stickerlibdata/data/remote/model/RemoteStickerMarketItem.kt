/*
 * Describes a sticker market group received from the remote API, with Gson mapping each JSON key
 * to a property (the "fontAvailableType" key fills availableType). It travels between Android
 * components through a hand-written Parcelable. writeToParcel and createFromParcel must handle the
 * same five fields in the same order. The enum travels as its name, and the category is nested as
 * its own Parcelable.
 */
package com.elvalia.stickerlibdata.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.elvalia.stickerlibdata.data.common.AvailableType

data class RemoteStickerMarketItem(

    @SerializedName("marketGroupId")
    val marketGroupId: String,

    @SerializedName("marketGroupPreviewImage")
    val marketGroupPreviewImage: String,

    @SerializedName("marketDetailCoverImage")
    val marketDetailCoverImage: String,

    @SerializedName("fontAvailableType")
    val availableType: AvailableType,

    @SerializedName("stickerCategory")
    val remoteStickerCategory: RemoteStickerCategory

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marketGroupId)
        parcel.writeString(marketGroupPreviewImage)
        parcel.writeString(marketDetailCoverImage)
        // The enum is stored by name, so createFromParcel's valueOf throws
        // IllegalArgumentException if the name no longer matches a constant.
        parcel.writeString(availableType.name)
        parcel.writeParcelable(remoteStickerCategory, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteStickerMarketItem> {
        /**
         * Every read is forced with !!, so a null string or a missing category throws instead of
         * producing a partly filled item.
         */
        override fun createFromParcel(parcel: Parcel): RemoteStickerMarketItem {
            return RemoteStickerMarketItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                AvailableType.valueOf(parcel.readString()!!),
                parcel.readParcelable<RemoteStickerCategory>(
                    RemoteStickerMarketItem::class.java.classLoader
                )!!
            )
        }

        override fun newArray(size: Int): Array<RemoteStickerMarketItem?> {
            return arrayOfNulls(size)
        }
    }
}
