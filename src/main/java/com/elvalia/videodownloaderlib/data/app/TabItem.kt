/*
 * Describes one browser tab: icon as Base64 text, title, selection and visibility flags, last URL
 * and a history-clear flag. Gson names fix the JSON keys, and Parcelize lets it be written to a
 * Parcel.
 */
package com.elvalia.videodownloaderlib.data.app

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TabItem(

    @SerializedName("iconAsBase64")
    var iconAsBase64 : String? = null,

    @SerializedName("title")
    var title : String? = null,

    @SerializedName("isTabSelected")
    var isTabSelected : Boolean = false,

    @SerializedName("isWebContentVisible")
    var isWebContentVisible : Boolean = false,

    @SerializedName("lastVisitedUrl")
    var lastVisitedUrl : String? = null,

    @SerializedName("isWebHistoryWillBeCleared")
    var isWebHistoryWillBeCleared: Boolean = false

) : Parcelable
