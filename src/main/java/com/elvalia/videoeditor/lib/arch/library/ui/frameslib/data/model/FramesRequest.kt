package com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model

/**
 * Which frames of a video to extract, at which size: one thumbnail (VideoFrames), or one frame
 * every frameDurationMs over the whole video (VideoFramesRequest).
 */
sealed class FramesRequest(val videoPath: String, val width: Int, val height: Int) {

    class VideoFrames(videoPath: String, width: Int, height: Int) : FramesRequest(videoPath, width, height)

    class VideoFramesRequest(videoPath: String, width: Int, height: Int, val frameDurationMs: Long) :
        FramesRequest(videoPath, width, height)
}
