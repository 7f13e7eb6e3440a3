/*
 * Gson model of a JSON object holding a nullable list of strings under "data".
 */
package com.elvalia.stickerlibdata.util.config

import com.google.gson.annotations.SerializedName

data class RestrictedStickerCategories(
    @SerializedName("data")
    val data: List<String>?
)
