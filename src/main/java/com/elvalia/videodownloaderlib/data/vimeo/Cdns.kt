/*
 * Gson fills both entries from their snake_case JSON keys; an absent entry stays null.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Cdns(
    @SerializedName("fastly_skyfire")
    val fastlySkyfire: FastlySkyfire? = null,
    @SerializedName("akfire_interconnect_quic")
    val akfireInterconnectQuic: AkfireInterconnectQuic? = null
)
