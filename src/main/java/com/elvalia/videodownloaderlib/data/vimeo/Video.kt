/*
 * Maps the video section of a Vimeo player config JSON onto a Kotlin data class through Gson. Each
 * property reads the key named in its SerializedName, and every property is nullable with a null
 * default, so a key absent from the response simply leaves that property null. Nested objects
 * parse into Owner, Rating, Version and Thumbs.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

/**
 * allowHd, defaultToHd, spatial and hd are typed Int rather than Boolean, so they hold the JSON
 * numbers as sent. unlistedHash, liveEvent and lang are typed Any, so Gson stores whatever JSON
 * shape arrives there.
 */
data class Video(
    @SerializedName("owner")
    val owner: Owner? = null,
    @SerializedName("embed_code")
    val embedCode: String? = null,
    @SerializedName("allow_hd")
    val allowHd: Int? = null,
    @SerializedName("default_to_hd")
    val defaultToHd: Int? = null,
    @SerializedName("rating")
    val rating: Rating? = null,
    @SerializedName("fps")
    val fps: Double? = null,
    @SerializedName("privacy")
    val privacy: String? = null,
    @SerializedName("unlisted_hash")
    val unlistedHash: Any? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("version")
    val version: Version? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("embed_permission")
    val embedPermission: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("bypass_token")
    val bypassToken: String? = null,
    @SerializedName("share_url")
    val shareUrl: String? = null,
    @SerializedName("live_event")
    val liveEvent: Any? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("spatial")
    val spatial: Int? = null,
    @SerializedName("hd")
    val hd: Int? = null,
    @SerializedName("lang")
    val lang: Any? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("thumbs")
    val thumbs: Thumbs? = null
)
