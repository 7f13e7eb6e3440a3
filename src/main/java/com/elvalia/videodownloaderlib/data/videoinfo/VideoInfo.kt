/*
 * Describes one downloadable video, carrying parsed metadata alongside mutable download and
 * selection state. It uses Gson names for JSON and a hand-written Parcelable form for passing
 * between Android components. writeToParcel and CREATOR.createFromParcel must handle the same
 * twelve fields in the same order, with the nullable download state preceded by a 0/1 marker.
 * createEmpty gives a blank instance whose strings are empty rather than null.
 */
package com.elvalia.videodownloaderlib.data.videoinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.elvalia.videodownloaderlib.data.download.DownloadState

/**
 * Contains information of a downloadable video.
 * Keeps parsed information of a video
 *
 */

data class VideoInfo(

    //video name
    @SerializedName("name")
    val name: String? = null,

    //download url of video
    @SerializedName("downloadUrl")
    val downloadUrl: String? = null,

    //image url for preview
    @SerializedName("iconUrl")
    val iconUrl: String? = "https://wallpaper.dog/large/961984.jpg",

    //video duration
    @SerializedName("durationInMilliSeconds")
    val durationInMilliSeconds: Long = 0,

    //base url of video
    @SerializedName("baseURL")
    var baseURL: String? = null,

    //video quality
    @SerializedName("quality")
    var quality: Int = 0,

    //video size
    @SerializedName("videoSize")
    var videoSize: Float = 0f,

    //video download progress
    @SerializedName("progress")
    var progress: Float = 0f,

    //is video selected, if true then it is selected
    @SerializedName("isSelected")
    var isSelected: Boolean = false,

    //video download state
    @SerializedName("downloadState")
    var downloadState: DownloadState? = null,

    //video download time
    @SerializedName("downloadTime")
    var downloadTime: Long = 0L,

    //if true, it means currently in selection state
    var isInSelectionState: Boolean = false

) : Parcelable {

    /**
     * Fields are written in constructor order. Booleans go out as ints 1 or 0 and are read back as
     * true for any nonzero value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(downloadUrl)
        parcel.writeString(iconUrl)
        parcel.writeLong(durationInMilliSeconds)
        parcel.writeString(baseURL)
        parcel.writeInt(quality)
        parcel.writeFloat(videoSize)
        parcel.writeFloat(progress)
        parcel.writeInt(if (isSelected) 1 else 0)
        // A 0 marker means null. A 1 means the state's own parcel data follows, and the reader
        // then hands the parcel to DownloadState.CREATOR at this same position.
        downloadState.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeLong(downloadTime)
        parcel.writeInt(if (isInSelectionState) 1 else 0)
    }

    /**
     * Always 0, reporting no special content such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoInfo> {
            // Rebuilds a VideoInfo by reading the parcel sequentially.
            override fun createFromParcel(parcel: Parcel): VideoInfo {
                // Positional arguments are evaluated left to right, so each read matches the write
                // order above. Reordering either the parameters or the writes would silently shift
                // values into the wrong fields.
                return VideoInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt() != 0,
                    parcel.readInt().takeIf { it != 0 }?.let { DownloadState.CREATOR.createFromParcel(parcel) },
                    parcel.readLong(),
                    parcel.readInt() != 0
                )
            }

            // Required by Parcelable.Creator for array creation; every slot starts as null.
            override fun newArray(size: Int): Array<VideoInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This function creates a "Empty" VideoInfo object.
         *
         * @return new VideoInfo
         */
        fun createEmpty(): VideoInfo {

            // Unlike the constructor defaults, every string here, including iconUrl, is empty
            // rather than null or the default preview image address.
            return VideoInfo(
                name = "",
                downloadUrl = "",
                iconUrl = "",
                durationInMilliSeconds = 0,
                baseURL = "",
                quality = 0,
                videoSize = 0f,
                progress = 0f,
                isSelected = false,
                downloadState = null,
                downloadTime = 0L,
                isInSelectionState = false
            )

        }

    }

}
