/*
 * Holds thumbnail entries read from JSON by Gson, where some keys are numbers.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

/**
 * Numeric keys such as 640 cannot be Kotlin names, so they map to jsonMember-prefixed fields, and
 * base keeps its own name.
 */
data class Thumbs(

	@field:SerializedName("640")
	val jsonMember640: String? = null,

	@field:SerializedName("960")
	val jsonMember960: String? = null,

	@field:SerializedName("1280")
	val jsonMember1280: String? = null,

	@field:SerializedName("base")
	val base: String? = null
)
