/*
 * Gson model of a webvr entry: a Data payload plus nullable track and group flags.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Webvr(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("track")
    val track: Boolean? = null,
    @SerializedName("group")
    val group: Boolean? = null
)
