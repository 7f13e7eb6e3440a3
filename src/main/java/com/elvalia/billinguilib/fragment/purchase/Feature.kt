/*
 * Pairs a drawable resource id with a feature name and makes the pair Parcelable, flattened as an
 * int followed by a string.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.os.Parcel
import android.os.Parcelable

data class Feature(val drawableRes: Int, val featureName: String): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawableRes)
        parcel.writeString(featureName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Feature> {
        override fun createFromParcel(parcel: Parcel): Feature {
            // Reads the fields in the order writeToParcel wrote them, and throws if the stored
            // name is null.
            return Feature(parcel.readInt(),parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Feature?> {
            return arrayOfNulls(size)
        }
    }
}
