/*
 * Gson fills this untyped field from the JSON key named any.
 */
package com.elvalia.videodownloaderlib.data.dailymotion

data class Consent(
    val any: Any? = null
)
