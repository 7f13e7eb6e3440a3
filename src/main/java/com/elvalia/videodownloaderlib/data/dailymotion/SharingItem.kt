/*
 * Gson model that pairs a service string with a url, both nullable.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class SharingItem(
	@field:SerializedName("service")
	val service: String? = null,

	@field:SerializedName("url")
	val url: String? = null
)
