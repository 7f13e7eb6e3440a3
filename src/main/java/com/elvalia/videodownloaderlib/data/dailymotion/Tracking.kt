/*
 * Gson model for tracking strings; the annotations map JSON keys containing '@', '%' and '|' onto
 * legal Kotlin property names, and every field defaults to null.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class Tracking(
        @SerializedName("internal")
        val `internal`: String? = null,
        @SerializedName("comscore")
        val comscore: String? = null,
        @SerializedName("history")
        val history: String? = null,
        @SerializedName("history@80%|10m")
        val history8010m: String? = null,
        @SerializedName("behavior@40%|3m")
        val behavior403m: String? = null
)
