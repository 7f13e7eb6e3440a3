/*
 * Parcels the item as five ints. The parcel constructor reads them back in the order writeToParcel
 * writes them, and CREATOR builds items and arrays from parcels.
 */
package com.elvalia.dialogslib.promotefeaturebottom

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What the promote-feature sheet shows, as resource ids; it travels in the sheet's arguments.
 */
data class PromoteFeatureItem(
    @DrawableRes val promotionDrawableRes: Int,
    @DrawableRes val buttonBackgroundDrawableRes: Int,
    @StringRes val titleTextRes: Int,
    @StringRes val buttonTextRes: Int,
    @ColorRes val buttonTextColor: Int
) : Parcelable {

    /**
     * The read order must match writeToParcel exactly. A change on one side only would silently
     * swap ids, for example putting a title string id in a drawable slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Writes the ints in constructor order; flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(promotionDrawableRes)
        parcel.writeInt(buttonBackgroundDrawableRes)
        parcel.writeInt(titleTextRes)
        parcel.writeInt(buttonTextRes)
        parcel.writeInt(buttonTextColor)
    }

    /**
     * Zero, since only plain ints are written and no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PromoteFeatureItem> {
        override fun createFromParcel(parcel: Parcel): PromoteFeatureItem = PromoteFeatureItem(parcel)

        override fun newArray(size: Int): Array<PromoteFeatureItem?> = arrayOfNulls(size)
    }
}
