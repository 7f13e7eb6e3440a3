/*
 * Pairs a type with a URL, each null if its key is absent.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class AutoItem(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("url")
    val url: String? = null
)
