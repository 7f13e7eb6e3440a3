package com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error

/**
 * Reflection the ffmpeg error to kotlin exception.
 */
class FFmpegErrorMapper {

    /**
     * Order matters because the first matching handler wins, so sticker checks run before filigran
     * ones.
     */
    private val handlers: ArrayList<FFmpegErrorHandler> = arrayListOf(
        StickerErrorHandler(),
        FiligranErrorHandler()
    )

    /**
     * Maps error message to specific errror.
     * @param commandScript executed ffmpeg command.
     * @param errorMessage failed ffmpeg error message.
     */
    fun toFFmpegError(commandScript: String, errorMessage: String): FFmpegError {
        handlers.forEach { ffmpegErrorHandler ->
            if (ffmpegErrorHandler.matches(commandScript, errorMessage)) {
                return ffmpegErrorHandler.createError(errorMessage)
            }
        }
        // Reached only when no handler matches, and the raw ffmpeg message is kept in the error.
        return FFmpegError("Unhandled ffmpeg error: $errorMessage")
    }
}
