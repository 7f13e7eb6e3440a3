/*
 * Groups progressive items, DASH data and HLS data, each left null when its JSON key is missing.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Files(

    @SerializedName("progressive")
    val progressive: List<ProgressiveItem?>? = null,

    @SerializedName("dash")
    val dash: Dash? = null,

    @SerializedName("hls")
    val hls: Hls? = null
)
