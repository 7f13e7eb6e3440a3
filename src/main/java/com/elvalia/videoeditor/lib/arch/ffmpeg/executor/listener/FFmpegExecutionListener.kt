/*
 * Turns FFmpeg callbacks into save-progress updates. Progress lines become a percentage of the
 * configured total duration. Errors are mapped to FFmpegError and passed both to the error
 * callback and to the SaveProgressSimulator, and finishing starts the simulator. setConfig must be
 * called before progress lines arrive; otherwise the total duration counts as 0 and no progress is
 * reported.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.executor.listener

import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.FFmpegResult
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error.FFmpegError
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error.FFmpegErrorMapper
import com.elvalia.videoeditor.lib.arch.ui.save.SaveProgressSimulator
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter
import com.elvalia.videoeditor.lib.util.DurationParser

class FFmpegExecutionListener(
    private val errorHandlerChain: FFmpegErrorMapper,
    private val fakeProgress: SaveProgressSimulator
) : FFmpegListenerAdapter() {

    private var config: FFmpegConfig? = null

    fun setConfig(ffmpegConfig: FFmpegConfig) {
        config = ffmpegConfig
    }

    private var finishCallback: (() -> Unit)? = null
    private var progressCallback: ((Int) -> Unit)? = null
    private var errorCallback: ((FFmpegError) -> Unit)? = null
    private var successCallback: (() -> Unit)? = null

    override fun onProgress(message: String?) {
        message?.let {
            val totalDuration = config?.totalDuration ?: 0L
            // Both checks are needed: without "time=" there is nothing to parse, and a zero total
            // would make the division below divide by zero.
            if (it.contains("time=") && totalDuration > 0) {
                try {
                    val start = it.indexOf("time=") + "time=".length
                    // Takes the fixed eleven characters after the first "time=", so
                    // "time=00:01:30.50 bitrate" yields "00:01:30.50"; a shorter message throws
                    // and lands in the catch, which reports 0.
                    val end = it.indexOf("time=") + "time=00:00:00.00".length
                    val timeText = it.substring(start, end)
                    val elapsedTimeMs = DurationParser.parse(timeText)

                    // Long arithmetic truncated to a whole percent: 30000 elapsed against a 120000
                    // total gives 25; nothing caps the result at 100.
                    val progress = (elapsedTimeMs * 100 / totalDuration).toInt()
                    progressCallback?.invoke(progress)
                } catch (e: Exception) {
                    progressCallback?.invoke(0)
                    BugReporter.reportError(e)
                }
            }
        }
    }

    /**
     * Both branches notify the error callback, fail the simulator and report the command script
     * joined with the error text; an empty message skips the mapper and uses a fixed text instead.
     */
    override fun onError(errorResult: FFmpegResult.Error) {
        if (errorResult.message.isNotEmpty()) {
            val ffMpegError = errorHandlerChain.toFFmpegError(
                commandScript = errorResult.commandScript,
                errorMessage = errorResult.message
            )

            errorCallback?.invoke(ffMpegError)
            fakeProgress.fail(ffMpegError)

            BugReporter.reportError(Throwable(errorResult.commandScript + ffMpegError.message))
        } else {
            val errorMessage = "Error message or command is null. Please check."
            val ffMpegError = FFmpegError(errorMessage)

            errorCallback?.invoke(ffMpegError)
            fakeProgress.fail(ffMpegError)

            BugReporter.reportError(
                Throwable(
                    errorResult.commandScript + ffMpegError.message
                )
            )
        }
    }

    override fun onLog(message: String?) {
        fakeProgress.fastForward()
        successCallback?.invoke()
    }

    override fun onFinish() {
        fakeProgress.start()
        finishCallback?.invoke()
    }
}
