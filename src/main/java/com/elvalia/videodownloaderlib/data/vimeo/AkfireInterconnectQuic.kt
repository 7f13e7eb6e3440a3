/*
 * Holds the URLs and origin that Gson reads for the akfire_interconnect_quic key of Cdns; any
 * absent key leaves its string null.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class AkfireInterconnectQuic(
    @SerializedName("avc_url")
    val avcUrl: String? = null,
    @SerializedName("origin")
    val origin: String? = null,
    @SerializedName("hevc_sdr_url")
    val hevcSdrUrl: String? = null,
    @SerializedName("url")
    val url: String? = null
)
