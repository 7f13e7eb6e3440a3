/*
 * Wraps the ip string from JSON; null when Gson finds no such key.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Client(
    @SerializedName("ip")
    val ip: String? = null
)
