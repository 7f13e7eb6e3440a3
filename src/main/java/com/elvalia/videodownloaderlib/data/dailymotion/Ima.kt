/*
 * Holds an enable flag and a nested Timeout; url is untyped, so Gson keeps whatever JSON shape
 * arrives there.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class Ima(
    @SerializedName("enable")
    val enable: Boolean? = null,
    @SerializedName("timeout")
    val timeout: Timeout? = null,
    @SerializedName("url")
    val url: Any? = null
)
