/*
 * Gson model whose data is List<Any>, so Gson builds its elements as generic maps, lists, strings
 * or numbers.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class Subtitles(
	@field:SerializedName("data")
	val data: List<Any>? = null,

	@field:SerializedName("enable")
	val enable: Boolean? = null
)
