/*
 * Models the sentry settings in Vimeo JSON; Gson fills the nullable fields by key, leaving any
 * absent key null.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Sentry(

    @field:SerializedName("debug_intent")
    val debugIntent: Int? = null,

    @field:SerializedName("debug_enabled")
    val debugEnabled: Boolean? = null,

    @field:SerializedName("url")
    val url: String? = null,

    @field:SerializedName("enabled")
    val enabled: Boolean? = null
)
