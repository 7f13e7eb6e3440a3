/*
 * Gson model holding a nested Data object and two nullable Booleans read from "track" and "group".
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class StatsFresnel(
	@field:SerializedName("data")
	val data: Data? = null,

	@field:SerializedName("track")
	val track: Boolean? = null,

	@field:SerializedName("group")
	val group: Boolean? = null
)
