/*
 * Gson reads a nested Data object and two flags; Boolean? keeps an absent flag apart from false.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Chromecast(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("track")
    val track: Boolean? = null,
    @SerializedName("group")
    val group: Boolean? = null
)
