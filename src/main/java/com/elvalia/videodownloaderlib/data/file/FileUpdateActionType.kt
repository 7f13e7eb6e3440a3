package com.elvalia.videodownloaderlib.data.file

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Names the kinds of file change a request can ask for, and can be sent through Gson and through
 * Android Parcels.
 */
enum class FileUpdateActionType : Parcelable {

    /**
     * Gson reads and writes this constant as MOVE_TO_PRIVATE_FOLDER, not as its Kotlin name;
     * parcelling still uses the Kotlin name.
     */
    @SerializedName("MOVE_TO_PRIVATE_FOLDER")
    MOVE_PRIVATE_FOLDER,

    @SerializedName("DELETE")
    DELETE,

    @SerializedName("UPDATE")
    UPDATE,

    @SerializedName("NONE")
    NONE;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the constant's name is parcelled, so createFromParcel can rebuild it with valueOf;
        // renaming a constant changes what is written.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileUpdateActionType> {
        override fun createFromParcel(parcel: Parcel): FileUpdateActionType {
            // valueOf must match the written name exactly, so a name with no matching constant
            // throws instead of returning a value.
            return FileUpdateActionType.valueOf(parcel.readString())
        }

        override fun newArray(size: Int): Array<FileUpdateActionType?> {
            return arrayOfNulls(size)
        }
    }
}
