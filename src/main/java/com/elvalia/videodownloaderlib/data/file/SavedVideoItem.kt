package com.elvalia.videodownloaderlib.data.file

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A saved video as its JSON side-car file keeps it: where the video is, its size in bytes and
 * name, the URL it was downloaded from, its icon, the side-car's own path and the page it came
 * from. The last two fields are list state only.
 */
@Parcelize
data class SavedVideoItem(
    @SerializedName("path") val path: String?,
    @SerializedName("size") val size: Float?,
    @SerializedName("name") val name: String?,
    @SerializedName("downloadUrl") val downloadUrl: String?,
    @SerializedName("iconUrl") val iconUrl: String?,
    @SerializedName("cachePath") val cachePath: String?,
    @SerializedName("baseUrl") val baseUrl: String?,
    @SerializedName("isPrivate") val isPrivate: Boolean,
    @SerializedName("isSelected") val isSelected: Boolean = false,
    @SerializedName("isInSelectionState") val isInSelectionState: Boolean = false
) : Parcelable
