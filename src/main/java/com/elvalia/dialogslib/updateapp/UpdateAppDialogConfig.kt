/*
 * Holds the update dialog's settings and writes them to a Parcel so they can travel in a
 * fragment's arguments Bundle. writeToParcel and the Parcel constructor must use the same field
 * order: type ordinal, icon, name, then the nullable description, which uses writeValue so that
 * null survives.
 */
package com.elvalia.dialogslib.updateapp

import android.os.Parcel
import android.os.Parcelable

data class UpdateAppDialogConfig(
    val updateType: UpdateType,
    val appIconRes: Int,
    val appNameRes: Int,
    val descriptionRes: Int?
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; an ordinal outside UpdateType's
     * range would throw here.
     */
    constructor(parcel: Parcel) : this(
        UpdateType.values()[parcel.readInt()],
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The update type is stored by its ordinal
        parcel.writeInt(updateType.ordinal)
        parcel.writeInt(appIconRes)
        parcel.writeInt(appNameRes)
        parcel.writeValue(descriptionRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateAppDialogConfig> {

        override fun createFromParcel(parcel: Parcel): UpdateAppDialogConfig {
            return UpdateAppDialogConfig(parcel)
        }

        override fun newArray(size: Int): Array<UpdateAppDialogConfig?> {
            return arrayOfNulls(size)
        }
    }
}
