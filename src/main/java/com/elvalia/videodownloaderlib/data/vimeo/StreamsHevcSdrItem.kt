/*
 * Gson model with the same four nullable keys as StreamsAvcItem, except that profile is read as an
 * Int rather than as text.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class StreamsHevcSdrItem(
	@field:SerializedName("profile")
	val profile: Int? = null,

	@field:SerializedName("fps")
	val fps: Int? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("quality")
	val quality: String? = null
)
