/*
 * Wraps one optional enable flag, left null when the key is absent.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("enable")
    val enable: Boolean? = null
)
