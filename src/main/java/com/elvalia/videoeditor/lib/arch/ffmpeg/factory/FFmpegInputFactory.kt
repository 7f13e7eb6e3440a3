/*
 * Wraps each VideoParams in a VideoLayoutParams built with the single FFmpegConfig given to the
 * factory, so every created input shares that config.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.factory

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import com.elvalia.videoeditor.lib.arch.ffmpeg.videolayout.VideoLayoutParams

class FFmpegInputFactory(
    private val config: FFmpegConfig
) {
    fun createInput(input: VideoParams): VideoLayoutParams {
        return VideoLayoutParams(config, input)
    }
}
