package com.elvalia.videoeditor.lib.util

/**
 * Reads an FFmpeg time text "HH:MM:SS.cc" (e.g. "00:01:23.45") as milliseconds (83450).
 */
object DurationParser {

    @JvmStatic
    fun parse(text: String): Long {
        val parts = text.trim().split(":")
        require(parts.size == 3) { "Not a duration: $text" }
        val seconds = parts[2].toDouble()
        return (parts[0].toLong() * 3600 + parts[1].toLong() * 60) * 1000 + Math.round(seconds * 1000)
    }
}
