/*
 * Models the request block of a Vimeo JSON response, mapping snake_case keys onto camelCase
 * properties and nesting further models such as files, urls and client.
 */
package com.elvalia.videodownloaderlib.data.vimeo

import com.google.gson.annotations.SerializedName

data class Request(

    @field:SerializedName("ab_tests")
    val abTests: AbTests? = null,

    @field:SerializedName("country")
    val country: String? = null,

    @field:SerializedName("expires")
    val expires: Int? = null,

    @field:SerializedName("cookie")
    val cookie: Cookie? = null,

    @field:SerializedName("cookie_domain")
    val cookieDomain: String? = null,

    @field:SerializedName("signature")
    val signature: String? = null,

    @field:SerializedName("session")
    val session: String? = null,

    @field:SerializedName("flags")
    val flags: Flags? = null,

    @field:SerializedName("referrer")
    val referrer: Any? = null,

    @field:SerializedName("urls")
    val urls: Urls? = null,

    @field:SerializedName("build")
    val build: Build? = null,

    @field:SerializedName("files")
    val files: Files? = null,

    @field:SerializedName("client")
    val client: Client? = null,

    @field:SerializedName("currency")
    val currency: String? = null,

    @field:SerializedName("lang")
    val lang: String? = null,

    @field:SerializedName("gc_debug")
    val gcDebug: GcDebug? = null,

    @field:SerializedName("sentry")
    val sentry: Sentry? = null,

    @field:SerializedName("timestamp")
    val timestamp: Int? = null,

    @field:SerializedName("file_codecs")
    val fileCodecs: FileCodecs? = null
)
