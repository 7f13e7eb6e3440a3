/*
 * Describes a download: where files are saved, their file paths, the video's info, and whether
 * gallery sync is on. It can be turned into JSON through Gson field names or passed as an Android
 * Parcelable. writeToParcel and createFromParcel must keep the same field order: two string lists,
 * then the VideoInfo, then the flag stored as an int.
 */
package com.elvalia.videodownloaderlib.data.download

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo

class DownloadRequest(
    @SerializedName("savePaths")
    var savePaths: List<String> = listOf(),

    @SerializedName("filePaths")
    var filePaths: List<String> = listOf(),

    @SerializedName("videoInfo")
    var videoInfo: VideoInfo = VideoInfo.createEmpty(),

    @SerializedName("isGallerySyncActive")
    var isGallerySyncActive: Boolean = true
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(savePaths)
        parcel.writeStringList(filePaths)
        // VideoInfo writes its fields straight into this parcel, so its creator must read back
        // exactly those fields before the flag is read.
        videoInfo.writeToParcel(parcel, flags)
        // The boolean is stored as 1 or 0, and on reading any nonzero int counts as true.
        parcel.writeInt(if (isGallerySyncActive) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DownloadRequest> {
        override fun createFromParcel(parcel: Parcel): DownloadRequest {
            return DownloadRequest(
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                VideoInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DownloadRequest?> {
            return arrayOfNulls(size)
        }
    }
}
