package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

/**
 * One progressive (single-file MP4) rendition; quality reads like "720p".
 */
data class ProgressiveItem(

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("quality")
    val quality: String? = null
)
