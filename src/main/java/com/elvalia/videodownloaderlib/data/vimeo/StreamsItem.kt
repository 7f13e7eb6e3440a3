/*
 * Holds one stream entry read from JSON, with its profile, fps, id and quality.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so a key missing from the JSON leaves that field null.
 */
data class StreamsItem(

	@field:SerializedName("profile")
	val profile: String? = null,

	@field:SerializedName("fps")
	val fps: Int? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("quality")
	val quality: String? = null
)
