package com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error

/**
 * Root class for the ffmpeg errors.
 */
open class FFmpegError(errorMessage: String) : Throwable(errorMessage)
