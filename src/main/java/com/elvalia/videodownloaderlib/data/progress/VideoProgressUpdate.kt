/*
 * Pairs a video's index in a list with its new VideoInfo.
 */
package com.elvalia.videodownloaderlib.data.progress

import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo

data class VideoProgressUpdate(val videoIndex: Int, val newVideoInfo: VideoInfo)
