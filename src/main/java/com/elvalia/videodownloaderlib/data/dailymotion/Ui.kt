/*
 * Holds a single optional untyped value, which defaults to null.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

data class Ui(
    val any: Any? = null
)
