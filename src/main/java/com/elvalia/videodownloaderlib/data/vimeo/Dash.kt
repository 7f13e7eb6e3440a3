/*
 * Maps the dash JSON object to Kotlin through Gson, grouping per-codec stream lists with CDN
 * details.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

/**
 * Each list and each of its entries may be null, so iterate defensively.
 */
data class Dash(

	@SerializedName("streams_avc")
	val streamsAvc: List<StreamsAvcItem?>? = null,

	@SerializedName("default_cdn")
	val defaultCdn: String? = null,

	@SerializedName("streams")
	val streams: List<StreamsItem?>? = null,

	@SerializedName("separate_av")
	val separateAv: Boolean? = null,

	@SerializedName("cdns")
	val cdns: Cdns? = null,

	@SerializedName("streams_hevc_sdr")
	val streamsHevcSdr: List<StreamsHevcSdrItem?>? = null
)
