/*
 * Gson model holding eight string values under numeric JSON keys. Gson skips any key outside these
 * eight.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

/**
 * Numeric keys are not valid Kotlin names, so each field has a jsonMember prefix, and
 * SerializedName maps it back to its key.
 */
data class Posters(
	@field:SerializedName("1080")
	val jsonMember1080: String? = null,

	@field:SerializedName("720")
	val jsonMember720: String? = null,

	@field:SerializedName("180")
	val jsonMember180: String? = null,

	@field:SerializedName("60")
	val jsonMember60: String? = null,

	@field:SerializedName("480")
	val jsonMember480: String? = null,

	@field:SerializedName("360")
	val jsonMember360: String? = null,

	@field:SerializedName("240")
	val jsonMember240: String? = null,

	@field:SerializedName("120")
	val jsonMember120: String? = null
)
