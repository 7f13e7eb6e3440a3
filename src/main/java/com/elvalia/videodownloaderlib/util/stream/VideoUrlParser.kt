/*
 * Picks apart media links and Twitter SDK media models. It reads a numeric id from a fixed path
 * position and a resolution from a WIDTHxHEIGHT path segment, and it filters variants and media
 * lists. The two URL parsers return null or a default of 240 instead of throwing.
 */
package com.elvalia.videodownloaderlib.util.stream

import com.twitter.sdk.android.core.models.MediaEntity
import com.twitter.sdk.android.core.models.VideoInfo
import kotlin.math.min

class VideoUrlParser {

    fun parseVideoId(url: String): Long? {
        return try {
            val split = url.split("/".toRegex(), limit = 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            val idAndQuery = split[5].split("\\?".toRegex(), limit = 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            idAndQuery[0].toLong()
        } catch (ignored: Exception) {
            null
        }
    }

    fun parseResolution(url: String): Int {
        return try {
            val split = url.split("/")
            // the dimensions ("WIDTHxHEIGHT") are the second-to-last path segment
            val dimensions = split[split.lastIndex - 1].split("x")
            // The smaller side is used, so 1280x720 and 720x1280 both give 720. A missing or
            // non-numeric segment gives 240.
            min(dimensions[0].toInt(), dimensions[1].toInt())
        } catch (ignored: Exception) {
            240
        }
    }

    fun isMp4Variant(videoVariant: VideoInfo.Variant): Boolean {
        // Both the declared content type and an ".mp4" inside the link are required.
        return videoVariant.contentType == "video/mp4" && videoVariant.url.contains(".mp4")
    }

    fun hasNonVideoMedia(medias: List<MediaEntity>): Boolean {
        // Only the first media item is checked. An empty list counts as non-video.
        return medias.isEmpty() || medias[0].type != "video" && medias[0].type != "animated_gif"
    }

}
