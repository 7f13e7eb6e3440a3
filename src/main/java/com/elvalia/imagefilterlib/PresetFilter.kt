/*
 * Pairs a filter id with an optional FilterValue, and writes and reads both through a parcel.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.imagefilterlib.ui.FilterValue

data class PresetFilter(
    val filterId: String,
    val filterValue: FilterValue?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(filterId)
            // writeParcelable records the value's class along with its data, so readParcelable can
            // rebuild the FilterValue with this class's loader; a null value is also written and
            // read back as null.
            writeParcelable(filterValue, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PresetFilter> {
        override fun createFromParcel(parcel: Parcel): PresetFilter {
            return PresetFilter(
                parcel.readString(),
                parcel.readParcelable(PresetFilter::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PresetFilter?> = arrayOfNulls(size)
    }
}
