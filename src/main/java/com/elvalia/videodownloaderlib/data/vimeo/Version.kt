/*
 * Gson-mapped version data: untyped Any? fields keep raw JSON shapes, null when absent.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Version(
    @SerializedName("current")
    val current: Any? = null,
    @SerializedName("available")
    val available: List<Any?>? = null
)
