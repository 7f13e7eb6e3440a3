/*
 * Gson binds the js and backend strings here; either stays null when missing.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Build(
    @SerializedName("js")
    val js: String? = null,
    @SerializedName("backend")
    val backend: String? = null
)
