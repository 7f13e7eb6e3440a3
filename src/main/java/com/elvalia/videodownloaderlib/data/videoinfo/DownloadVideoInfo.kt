/*
 * Holds two strings, a video source and a poster, as a plain value pair.
 */
package com.elvalia.videodownloaderlib.data.videoinfo

data class DownloadVideoInfo(val source: String, val poster: String)
