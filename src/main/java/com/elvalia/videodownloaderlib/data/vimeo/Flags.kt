/*
 * Player flags bound by Gson; all but preloadVideo are Int, and a missing key leaves the field
 * null.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Flags(

	@SerializedName("plays")
	val plays: Int? = null,

	@SerializedName("dnt")
	val dnt: Int? = null,

	@SerializedName("preload_video")
	val preloadVideo: String? = null,

	@SerializedName("autohide_controls")
	val autohideControls: Int? = null,

	@SerializedName("partials")
	val partials: Int? = null
)
