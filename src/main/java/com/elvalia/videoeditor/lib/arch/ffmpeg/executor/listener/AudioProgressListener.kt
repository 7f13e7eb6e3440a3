/*
 * Turns FFmpeg log and error text into one callback carrying whether the text mentions an audio
 * stream and the duration found in it, or 0 when none is found.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.executor.listener

import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.FFmpegResult
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter
import com.elvalia.videoeditor.lib.util.DurationParser

class AudioProgressListener : FFmpegListenerAdapter() {

    private var listener: ((Boolean, Long) -> Unit)? = null

    fun setListener(onProgress: ((Boolean, Long) -> Unit)?) {
        listener = onProgress
    }

    override fun onError(errorResult: FFmpegResult.Error) {
        super.onError(errorResult)
        listener?.invoke(
            errorResult.message.contains(": Audio:"),
            parseDuration(errorResult.message)
        )
    }

    override fun onLog(message: String?) {
        super.onLog(message)
        listener?.invoke(
            message?.contains(": Audio:") ?: false,
            parseDuration(message)
        )
    }

    /**
     * Reads the eleven characters after the first "Duration: ", e.g. "Duration: 00:02:05.30,
     * start" gives "00:02:05.30" for DurationParser; a message too short for that width throws,
     * the exception is reported, and 0 is returned.
     */
    private fun parseDuration(message: String?): Long {
        var duration: Long = 0

        if (message != null && message.contains("Duration: ")) {
            try {
                val start = message.indexOf("Duration: ") + "Duration: ".length
                val end = message.indexOf("Duration: ") + "Duration: 00:00:00.00".length
                val timeText = message.substring(start, end)

                duration = DurationParser.parse(timeText)
            } catch (e: Exception) {
                BugReporter.reportError(e)
            }
        }

        return duration
    }

}
