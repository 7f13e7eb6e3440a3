/*
 * Maps a missing-file ffmpeg failure in any command naming stickermodel into a StickerFileError
 * carrying the ffmpeg message.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error

/**
 *  Handler for sticker files.
 */
class StickerErrorHandler : FFmpegErrorHandler {

    override fun matches(
        commandScript: String,
        errorMessage: String
    ): Boolean {
        // These are plain substring tests, so commands naming both models also match here.
        return errorMessage.contains("No such file or directory") && commandScript.contains("stickermodel")
    }

    override fun createError(ffmpegErrorMessage: String): FFmpegError {
        return StickerFileError("Can not read sticker file from device. $ffmpegErrorMessage")
    }
}
