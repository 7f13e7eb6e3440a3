/*
 * Maps a missing-file ffmpeg failure in a command naming filigranmodel into a FiligranFileError
 * carrying the ffmpeg message.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error

/**
 *  Handler for filigran files.
 */
class FiligranErrorHandler : FFmpegErrorHandler {

    override fun matches(
        commandScript: String,
        errorMessage: String
    ): Boolean {
        // Commands that also name stickermodel are left to StickerErrorHandler, so the two
        // handlers never match together.
        return errorMessage.contains("No such file or directory") &&
                commandScript.contains("filigranmodel") &&
                !commandScript.contains("stickermodel")
    }

    override fun createError(ffmpegErrorMessage: String): FFmpegError {
        return FiligranFileError("Can not read filigran file from device. $ffmpegErrorMessage")
    }
}
