/*
 * Gson-mapped CDN entry giving separate AVC and HEVC SDR URLs beside a general url and an origin.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class FastlySkyfire(

	@SerializedName("avc_url")
	val avcUrl: String? = null,

	@SerializedName("origin")
	val origin: String? = null,

	@SerializedName("hevc_sdr_url")
	val hevcSdrUrl: String? = null,

	@SerializedName("url")
	val url: String? = null
)
