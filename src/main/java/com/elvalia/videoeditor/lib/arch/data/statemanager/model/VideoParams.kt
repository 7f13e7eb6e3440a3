/*
 * VideoParams holds one video's id, data source, renderer parameters and type, and derives
 * rendering values from them. These values are a blur strength for FFmpeg, a display size that
 * accounts for rotation, and checks for the background mode. Each background check requires
 * renderType BACKGROUND together with a matching backgroundType. isInitialized is a plain mutable
 * flag that starts false.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager.model

import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.util.android.SizeF

data class VideoParams @JvmOverloads constructor(
    val videoId: Int,
    var videoDataSource: VideoDataSource,
    var videoSurfaceParams: VideoRendererParams = VideoRendererParams(),
    var videoType: VideoType = VideoType.VIDEO
) {

    companion object {

        @JvmStatic
        fun create(videoId: Int, videoDataSource: VideoDataSource, videoType: VideoType): VideoParams {
            // Uses a fresh default VideoRendererParams.
            return VideoParams(videoId, videoDataSource, videoType = videoType)
        }

        @JvmStatic
        fun create(videoId: Int, videoDataSource: VideoDataSource, rendererParams: VideoRendererParams, videoType: VideoType): VideoParams {
            return VideoParams(videoId, videoDataSource, rendererParams, videoType)
        }
    }

    var isInitialized: Boolean = false

    val blurLevelForFFmpeg: Int get() {
        // The result is inversely proportional to blurLevel, so blurLevel 10 gives (40 / 10 * 2) =
        // 8 and blurLevel 20 gives 4.
        return (40f / videoSurfaceParams.blurLevel * 2f).toInt()
    }

    /**
     * Fits the video into a square of the given size; a rotation of 90 or 270 degrees swaps width and height.
     */
    fun getScaledRenderVideoSize(videoSurfaceViewSize: Float): SizeF {
        val videoDatasource = videoDataSource
        val videoWidth: Float
        val videoHeight: Float

        // Rotation is matched exactly against 90f and 270f, so a value such as -90f is handled as
        // unrotated.
        videoWidth = when (videoSurfaceParams.rotation) {
            90f -> videoDatasource.videoHeight.toFloat()
            270f -> videoDatasource.videoHeight.toFloat()
            else -> videoDatasource.videoWidth.toFloat()
        }

        videoHeight = when (videoSurfaceParams.rotation) {
            90f -> videoDatasource.videoWidth.toFloat()
            270f -> videoDatasource.videoWidth.toFloat()
            else -> videoDatasource.videoHeight.toFloat()
        }

        // Example: a 1920x1080 source rotated 90 becomes 1080x1920 and takes the else branch, so a
        // size of 1000 yields 562.5x1000. Equal sides also take the else branch and yield a
        // square.
        return if (videoWidth > videoHeight) {
            SizeF(videoSurfaceViewSize, videoSurfaceViewSize * videoHeight / videoWidth)
        } else {
            SizeF(videoSurfaceViewSize * videoWidth / videoHeight, videoSurfaceViewSize)
        }
    }

    fun getVideoRenderSize(): SizeF {
        return videoDataSource.videoRenderSize
    }

    fun isBackgroundColor(): Boolean {
        return videoSurfaceParams.renderType == RenderType.BACKGROUND &&
                videoSurfaceParams.backgroundType == BackgroundType.COLOR
    }

    val isBackgroundPattern: Boolean get() {
        return videoSurfaceParams.renderType == RenderType.BACKGROUND &&
                videoSurfaceParams.backgroundType == BackgroundType.PATTERN
    }

    fun isBackgroundBlur(): Boolean {
        return videoSurfaceParams.renderType == RenderType.BACKGROUND &&
                videoSurfaceParams.backgroundType == BackgroundType.BLUR
    }
}
