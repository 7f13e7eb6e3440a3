package com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error

/**
 * Abstraction to better handle different possible errors.
 */
interface FFmpegErrorHandler {

    /**
     * Check match or not.
     */
    fun matches(commandScript: String, errorMessage: String): Boolean

    /**
     * Creates specific error.
     */
    fun createError(ffmpegErrorMessage: String): FFmpegError

    /**
     * The empty companion lets extension members be declared on FFmpegErrorHandler.Companion.
     */
    companion object
}
