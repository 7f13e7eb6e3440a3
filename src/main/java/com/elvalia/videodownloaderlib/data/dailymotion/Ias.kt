/*
 * Keeps the partner and anid strings, each null when absent from the JSON.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class Ias(
    @SerializedName("partner")
    val partner: String? = null,
    @SerializedName("anid")
    val anid: String? = null
)
