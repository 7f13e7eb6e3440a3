package com.elvalia.videoeditor.lib.arch.ffmpeg.executor

/**
 * commandScript is the argument array joined by contentToString, e.g. "[-i, in.mp4, out.mp4]".
 */
sealed class FFmpegResult(val commandScript: String) {

    /**
     * Result of the FFmpeg operation is neither 0 nor 255.
     */
    class Error(commandScript: String, val message: String) : FFmpegResult(commandScript)

    /**
     * Result of the FFmpeg operation is 0.
     */
    class Success(commandScript: String, val message: String) : FFmpegResult(commandScript)

    /**
     * Result of the FFmpeg operation is 255.
     */
    class Cancelled(commandScript: String, val message: String) : FFmpegResult(commandScript)

    /**
     * One FFmpeg log line, emitted while the command runs.
     */
    class Loading(commandScript: String, val message: String) : FFmpegResult(commandScript)

    /**
     * Always emitted first, before any log line.
     */
    class Started(commandScript: String) : FFmpegResult(commandScript)

}
