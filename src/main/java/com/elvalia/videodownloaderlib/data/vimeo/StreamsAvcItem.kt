/*
 * Gson model with three String fields and an Int fps, all nullable, so keys missing from the JSON
 * stay null.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class StreamsAvcItem(
	@field:SerializedName("profile")
	val profile: String? = null,

	@field:SerializedName("fps")
	val fps: Int? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("quality")
	val quality: String? = null
)
