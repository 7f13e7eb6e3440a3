/*
 * Carries a JSON object of named URL strings, one nullable property per key, which Gson fills
 * through the SerializedName annotations.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Urls(

	@field:SerializedName("css")
	val css: String? = null,

	@field:SerializedName("barebone_js")
	val bareboneJs: String? = null,

	@field:SerializedName("js")
	val js: String? = null,

	@field:SerializedName("chromeless_css")
	val chromelessCss: String? = null,

	@field:SerializedName("fresnel_manifest_url")
	val fresnelManifestUrl: String? = null,

	@field:SerializedName("player_telemetry_url")
	val playerTelemetryUrl: String? = null,

	@field:SerializedName("chromeless_js")
	val chromelessJs: String? = null,

	@field:SerializedName("proxy")
	val proxy: String? = null,

	@field:SerializedName("fresnel")
	val fresnel: String? = null,

	@field:SerializedName("vuid_js")
	val vuidJs: String? = null,

	@field:SerializedName("test_imp")
	val testImp: String? = null,

	@field:SerializedName("mux_url")
	val muxUrl: String? = null,

	@field:SerializedName("fresnel_chunk_url")
	val fresnelChunkUrl: String? = null,

	@field:SerializedName("js_base")
	val jsBase: String? = null,

	@field:SerializedName("three_js")
	val threeJs: String? = null,

	@field:SerializedName("fresnel_mimir_inputs_url")
	val fresnelMimirInputsUrl: String? = null
)
