/*
 * Gson binds these fields; captions and quality are typed Any?, so they hold whatever JSON value
 * arrives, with numbers read as Double.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Cookie(
    @SerializedName("volume")
    val volume: Double? = null,
    @SerializedName("scaling")
    val scaling: Int? = null,
    @SerializedName("hd")
    val hd: Int? = null,
    @SerializedName("captions")
    val captions: Any? = null,
    @SerializedName("quality")
    val quality: Any? = null
)
