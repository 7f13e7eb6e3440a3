/*
 * Represents the states of a save: idle, progress as a percent, completion with output url and
 * media type, or an FFmpeg error.
 */
package com.elvalia.videoeditor.lib.arch.service

import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error.FFmpegError

sealed class SaveStatus {

    object Idle : SaveStatus()

    data class Complete(val url: String, val mediaType: MediaType) : SaveStatus()

    data class Error(val error: FFmpegError) : SaveStatus()

    data class Progress(val percent: Int) : SaveStatus()
}
