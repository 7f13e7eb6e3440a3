/*
 * Gson model that reads only the auto list, which stays null when absent.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class Qualities(
	@field:SerializedName("auto")
	val auto: List<AutoItem>? = null
)
