/*
 * Gson maps three optional nested JSON objects onto nullable fields; any missing key leaves its
 * field null.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class AbTests(
    @SerializedName("chromecast")
    val chromecast: Chromecast? = null,
    @SerializedName("stats_fresnel")
    val statsFresnel: StatsFresnel? = null,
    @SerializedName("webvr")
    val webvr: Webvr? = null
)
