/*
 * Holds one visibility flag per social platform, mapped by Gson from JSON keys of the same names;
 * each flag defaults to true when constructed in Kotlin.
 */
package com.elvalia.videodownloaderlib.data.social

import com.google.gson.annotations.SerializedName

data class SocialVisibility(
    @SerializedName("whatsapp") val whatsapp: Boolean = true,
    @SerializedName("twitter") val twitter: Boolean = true,
    @SerializedName("vimeo") val vimeo: Boolean = true,
    @SerializedName("tiktok") val tiktok: Boolean = true,
    @SerializedName("facebook") val facebook: Boolean = true,
    @SerializedName("instagram") val instagram: Boolean = true,
    @SerializedName("dailymotion") val dailymotion: Boolean = true
)
