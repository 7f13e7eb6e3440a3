/*
 * Email settings object decoded by Gson; each field stays null when its key is absent.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

/**
 * customLogo and position accept any JSON shape.
 */
data class Email(

	@SerializedName("custom_logo")
	val customLogo: Any? = null,

	@SerializedName("allow_skip")
	val allowSkip: Int? = null,

	@SerializedName("position")
	val position: Any? = null,

	@SerializedName("text")
	val text: String? = null,

	@SerializedName("timecode")
	val timecode: Int? = null
)
