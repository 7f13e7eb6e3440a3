/*
 * Gson model of two nullable integer timeouts, left null when their keys are absent.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

import com.google.gson.annotations.SerializedName

data class Timeout(
	@field:SerializedName("vast")
	val vast: Int? = null,

	@field:SerializedName("video")
	val video: Int? = null
)
