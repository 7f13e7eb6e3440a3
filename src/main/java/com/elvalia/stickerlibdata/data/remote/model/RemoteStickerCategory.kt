/*
 * Describes a sticker category with its collection metadata, display settings and the optional
 * ABGroup and availableAppTypes lists, and makes it Parcelable. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so both must change together.
 */
package com.elvalia.stickerlibdata.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

data class RemoteStickerCategory(

    override val categoryId: String,

    override val collectionMetadataList: List<CollectionMetadata>,

    override val categoryIndex: Int,

    override val categoryName: String,

    val iconUrl: String,

    val displayType: String,

    val spanCount: Int,

    val ABGroup: List<String>?,

    val availableAppTypes: List<String>?,

    ) : Parcelable, StickerCategory {

    /**
     * Absent strings become empty strings and an absent metadata list becomes an empty list.
     * ABGroup and availableAppTypes come back as null when they were written as null.
     */
    constructor(parcel: Parcel) : this(
        categoryId = parcel.readString() ?: "",
        collectionMetadataList = parcel.createTypedArrayList(CollectionMetadata.CREATOR)
            ?: arrayListOf(),
        categoryIndex = parcel.readInt(),
        categoryName = parcel.readString() ?: "",
        iconUrl = parcel.readString() ?: "",
        displayType = parcel.readString() ?: "",
        spanCount = parcel.readInt(),
        ABGroup = parcel.createStringArrayList(),
        availableAppTypes = parcel.createStringArrayList(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(categoryId)
            // This call pairs with createTypedArrayList(CollectionMetadata.CREATOR) in the parcel
            // constructor.
            writeTypedList(collectionMetadataList)
            writeInt(categoryIndex)
            writeString(categoryName)
            writeString(iconUrl)
            writeString(displayType)
            writeInt(spanCount)
            writeStringList(ABGroup)
            writeStringList(availableAppTypes)
        }
    }

    /**
     * Returns 0 because no field needs special marshalling flags such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteStickerCategory> {
        override fun createFromParcel(parcel: Parcel): RemoteStickerCategory {
            return RemoteStickerCategory(parcel)
        }

        override fun newArray(size: Int): Array<RemoteStickerCategory?> {
            return arrayOfNulls(size)
        }
    }
}
