/*
 * Gson model that groups a reporting flag with four nested objects. Gson turns each object into
 * its own class, which is null when its key is absent.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class Reporting(
	@field:SerializedName("enable")
	val enable: Boolean? = null,

	@field:SerializedName("comScore")
	val comScore: ComScore? = null,

	@field:SerializedName("ias")
	val ias: Ias? = null,

	@field:SerializedName("west_custom_urls")
	val westCustomUrls: WestCustomUrls? = null,

	@field:SerializedName("tracking")
	val tracking: Tracking? = null
)
