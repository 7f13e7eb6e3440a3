/*
 * Gson model with a nullable enable flag, so an absent key differs from false.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class Queue(
	@field:SerializedName("enable")
	val enable: Boolean? = null
)
