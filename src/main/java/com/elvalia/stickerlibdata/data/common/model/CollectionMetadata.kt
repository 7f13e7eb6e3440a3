/*
 * Holds per-collection settings and makes them Parcelable, so a list of them can travel between
 * Android components. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.elvalia.stickerlibdata.data.common.model

import android.os.Parcel
import android.os.Parcelable

data class CollectionMetadata(
    val collectionId: Int,
    val collectionFolderName: String = "",
    val isNew: Boolean = false,
    val exclusiveCountryCodes: List<String>? = arrayListOf()
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: int, string, byte, string list. Reordering
     * either side corrupts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(collectionId)
        parcel.writeString(collectionFolderName)
        // The Boolean travels as one byte, 1 or 0, and is decoded by comparing it with zero.
        parcel.writeByte(if (isNew) 1 else 0)
        parcel.writeStringList(exclusiveCountryCodes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectionMetadata> {
        override fun createFromParcel(parcel: Parcel): CollectionMetadata {
            return CollectionMetadata(parcel)
        }

        override fun newArray(size: Int): Array<CollectionMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
