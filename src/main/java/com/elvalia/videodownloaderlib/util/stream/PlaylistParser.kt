/*
 * Turns the text of an HLS master playlist into video entries, one for each distinct resolution of
 * 240 or more. It splits the text at '#' to isolate EXT-X-STREAM-INF tags. From each tag it reads
 * the resolution in the NAME attribute and the link in PROGRESSIVE-URI, then appends a fixed
 * fragment to the link. Any failure gives an empty list.
 */
package com.elvalia.videodownloaderlib.util.stream

import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo

class PlaylistParser() {

    fun parseVariants(iconUrl: String, playlist: String?): List<VideoInfo> {
        return try {
            // A null playlist, a parse error and a playlist with no usable variants all give an
            // empty list, so callers cannot tell these cases apart.
            if (playlist == null) ArrayList()
            else {
                val resolutions: MutableList<Int> = ArrayList()
                val videos: MutableList<VideoInfo> = ArrayList()
                val split = playlist.split("#")
                val qualities = ArrayList<String>()
                for (s in split) {
                    if (s.startsWith("EXT-X-STREAM-INF")) qualities.add(s)
                }
                for (quality in qualities) {
                    // Requires NAME to sit directly before PROGRESSIVE-URI; +6 is the length of
                    // 'NAME="'. For NAME="720",PROGRESSIVE-URI=... this reads "720" and gives 720.
                    // A non-numeric name throws, and the whole parse then returns an empty list.
                    val resolution = quality.substring(
                        quality.indexOf("NAME=\"") + 6,
                        quality.indexOf("\",PROGRESSIVE-URI")
                    ).toInt()
                    // Only the first tag for each resolution counts. Later tags with the same
                    // resolution are skipped.
                    if (!resolutions.contains(resolution)) {
                        resolutions.add(resolution)
                        // +17 is the length of 'PROGRESSIVE-URI="', so the link is everything
                        // after that prefix up to the end of the chunk.
                        val url = (quality.substring(quality.indexOf("PROGRESSIVE-URI=\"") + 17, quality.length)
                                + "#cell=core&qos_vpart=1")
                        // Resolutions below 240 are still recorded as seen but produce no entry.
                        if (resolution >= 240) {
                            videos.add(
                                VideoInfo(
                                    "Dailymotion_" + System.currentTimeMillis(),
                                    url.trim(), iconUrl, quality = resolution
                                )
                            )
                        }
                    }
                }
                videos
            }
        } catch (ignored: Exception) {
            ArrayList()
        }
    }
}
