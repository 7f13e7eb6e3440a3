package com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error

/**
 * Filigran file unavailable error.
 */
class FiligranFileError(errorMessage: String) : FFmpegError(errorMessage)
