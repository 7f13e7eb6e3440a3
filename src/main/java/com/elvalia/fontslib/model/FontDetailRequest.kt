/*
 * Parcelable holder for a single font id, written and read as one string.
 */
package com.elvalia.fontslib.model

import android.os.Parcel
import android.os.Parcelable

data class FontDetailRequest(val fontId: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fontId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FontDetailRequest> {

        override fun createFromParcel(parcel: Parcel): FontDetailRequest {
            // The !! throws if the parcel holds a null string here, but writeToParcel always
            // writes the non-null fontId.
            return FontDetailRequest(fontId = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FontDetailRequest?> {
            return arrayOfNulls(size)
        }
    }
}
