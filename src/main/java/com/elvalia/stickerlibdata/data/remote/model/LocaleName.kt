/*
 * Pairs a lang string with a collection name and makes the pair Parcelable, so it can be written
 * to and rebuilt from an Android Parcel.
 */
package com.elvalia.stickerlibdata.data.remote.model

import android.os.Parcel
import android.os.Parcelable

data class LocaleName(val lang: String, val collectionName: String) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        lang = parcel.readString() ?: "",
        collectionName = parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The write order must match the parcel constructor, which reads lang first and then
            // collectionName.
            writeString(lang)
            writeString(collectionName)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocaleName> {
        override fun createFromParcel(parcel: Parcel): LocaleName {
            return LocaleName(parcel)
        }

        override fun newArray(size: Int): Array<LocaleName?> {
            return arrayOfNulls(size)
        }
    }
}
