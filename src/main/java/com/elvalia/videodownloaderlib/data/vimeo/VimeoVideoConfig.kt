/*
 * Top-level Gson model of a Vimeo player config, holding its URLs and the nested request, video
 * and user sections.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a partial config still parses.
 */
data class VimeoVideoConfig(
    @SerializedName("player_url")
    val playerUrl: String? = null,
    @SerializedName("request")
    val request: Request? = null,
    @SerializedName("view")
    val view: Int? = null,
    @SerializedName("vimeo_url")
    val vimeoUrl: String? = null,
    @SerializedName("cdn_url")
    val cdnUrl: String? = null,
    @SerializedName("vimeo_api_url")
    val vimeoApiUrl: String? = null,
    @SerializedName("video")
    val video: Video? = null,
    @SerializedName("user")
    val user: User? = null
)
