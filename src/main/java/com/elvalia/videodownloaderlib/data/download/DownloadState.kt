/*
 * Lists the lifecycle states of a download, which Gson writes under their constant names and
 * parcels carry by name too.
 */
package com.elvalia.videodownloaderlib.data.download

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class DownloadState : Parcelable {

    @SerializedName("CANCELLED")
    CANCELLED,

    @SerializedName("STARTED")
    STARTED,

    @SerializedName("DOWNLOADING")
    DOWNLOADING;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<DownloadState> {
        override fun createFromParcel(parcel: Parcel): DownloadState {
            // valueOf throws IllegalArgumentException for a name that matches no constant, so
            // writer and reader need the same set of constants.
            return DownloadState.valueOf(parcel.readString())
        }

        override fun newArray(size: Int): Array<DownloadState?> {
            return arrayOfNulls(size)
        }
    }
}
