/*
 * Gson maps this publisher record field by field; any key missing from the JSON leaves its field
 * null.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class AdDirectorPublisher(
    @SerializedName("reference")
    val reference: String? = null,
    @SerializedName("revshare")
    val revshare: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("parent.name")
    val parentName: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("verified")
    val verified: Boolean? = null,
    @SerializedName("parent.id")
    val parentId: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("type")
    val type: String? = null
)
