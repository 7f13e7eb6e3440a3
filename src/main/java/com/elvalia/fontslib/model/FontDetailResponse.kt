/*
 * Parcelable holder for an optional FontItem, encoded as a presence flag followed by the item's
 * own parcel fields.
 */
package com.elvalia.fontslib.model

import android.os.Parcel
import android.os.Parcelable

data class FontDetailResponse(val fontItem: FontItem? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 0/1 flag tells the reader whether FontItem fields follow; without it, a null item
        // could not be told apart from a present one.
        if (fontItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fontItem.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FontDetailResponse> {

        override fun createFromParcel(parcel: Parcel): FontDetailResponse {
            // The flag is read first, then FontItem.CREATOR consumes exactly the fields that
            // FontItem.writeToParcel wrote.
            return FontDetailResponse(
                fontItem = if (parcel.readInt() == 0) null else FontItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FontDetailResponse?> {
            return arrayOfNulls(size)
        }
    }

}
