/*
 * Wraps one optional untyped value that is null by default.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

data class WestCustomUrls(
    val any: Any? = null
)
