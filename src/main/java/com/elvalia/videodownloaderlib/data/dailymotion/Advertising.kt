/*
 * Groups ad URLs, a placement id and nested Ima settings read from the JSON; missing keys stay
 * null.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class Advertising(
    @SerializedName("ad_error_url")
    val adErrorUrl: String? = null,
    @SerializedName("fb_placement_id")
    val fbPlacementId: String? = null,
    @SerializedName("ad_url")
    val adUrl: String? = null,
    @SerializedName("ima")
    val ima: Ima? = null
)
