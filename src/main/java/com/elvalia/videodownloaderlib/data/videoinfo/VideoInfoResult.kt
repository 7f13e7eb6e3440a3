/*
 * Reports a video-info fetch as progress, failure or a finished list; a when over it must cover
 * all three.
 */
package com.elvalia.videodownloaderlib.data.videoinfo

sealed class VideoInfoResult {
    data class Downloading(
        val progress: Float
    ) : VideoInfoResult()

    data class Error(val exception: Exception) : VideoInfoResult()

    data class Completed(
        val videoInfoList: List<VideoInfo>
    ) : VideoInfoResult()
}
