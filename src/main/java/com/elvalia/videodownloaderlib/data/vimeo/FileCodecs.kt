/*
 * Codec info read by Gson: HEVC as a nested object, AV1 as untyped items, AVC as strings.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class FileCodecs(

	@SerializedName("hevc")
	val hevc: Hevc? = null,

	@SerializedName("av1")
	val av1: List<Any?>? = null,

	@SerializedName("avc")
	val avc: List<String?>? = null
)
