/*
 * Gson model for a settings JSON object; each snake_case key maps onto a camelCase property
 * through @field:SerializedName.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable Int defaulting to null, so a key missing from the JSON stays null
 * instead of becoming 0. A value such as "speed": 1 is read as the Int 1, and a non-numeric value
 * makes Gson's parse fail.
 */
data class Settings(
	@field:SerializedName("watch_later")
	val watchLater: Int? = null,

	@field:SerializedName("scaling")
	val scaling: Int? = null,

	@field:SerializedName("spatial_compass")
	val spatialCompass: Int? = null,

	@field:SerializedName("color")
	val color: Int? = null,

	@field:SerializedName("like")
	val like: Int? = null,

	@field:SerializedName("playbar")
	val playbar: Int? = null,

	@field:SerializedName("title")
	val title: Int? = null,

	@field:SerializedName("portrait")
	val portrait: Int? = null,

	@field:SerializedName("speed")
	val speed: Int? = null,

	@field:SerializedName("volume")
	val volume: Int? = null,

	@field:SerializedName("badge")
	val badge: Int? = null,

	@field:SerializedName("fullscreen")
	val fullscreen: Int? = null,

	@field:SerializedName("info_on_pause")
	val infoOnPause: Int? = null,

	@field:SerializedName("collections")
	val collections: Int? = null,

	@field:SerializedName("logo")
	val logo: Int? = null,

	@field:SerializedName("share")
	val share: Int? = null,

	@field:SerializedName("spatial_label")
	val spatialLabel: Int? = null,

	@field:SerializedName("embed")
	val embed: Int? = null,

	@field:SerializedName("instant_sidedock")
	val instantSidedock: Int? = null,

	@field:SerializedName("byline")
	val byline: Int? = null
)
