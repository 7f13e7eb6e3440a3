package com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error

/**
 * Sticker file unavailable error.
 */
class StickerFileError(errorMessage: String) : FFmpegError(errorMessage)
