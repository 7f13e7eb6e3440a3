/*
 * Gson model of an owner object, with four nullable String fields that stay null when their JSON
 * keys are absent.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class Owner(
	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("screenname")
	val screenname: String? = null,

	@field:SerializedName("url")
	val url: String? = null,

	@field:SerializedName("username")
	val username: String? = null
)
