/*
 * Wraps one untyped value that Gson reads from a JSON key named any.
 */
package com.elvalia.videodownloaderlib.data.vimeo

data class Data(

	val any: Any? = null
)
