/*
 * Holds a user record that Gson parses from JSON, mapping each key through @SerializedName onto a
 * nullable property defaulting to null, so absent keys stay null.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("owner")
    val owner: Int? = null,
    @SerializedName("watch_later")
    val watchLater: Int? = null,
    @SerializedName("account_type")
    val accountType: String? = null,
    @SerializedName("mod")
    val mod: Int? = null,
    @SerializedName("team_origin_user_id")
    val teamOriginUserId: Int? = null,
    @SerializedName("logged_in")
    val loggedIn: Int? = null,
    @SerializedName("vimeo_api_interaction_tokens")
    val vimeoApiInteractionTokens: Any? = null,
    @SerializedName("team_id")
    val teamId: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("liked")
    val liked: Int? = null,
    @SerializedName("vimeo_api_client_token")
    val vimeoApiClientToken: String? = null
)
