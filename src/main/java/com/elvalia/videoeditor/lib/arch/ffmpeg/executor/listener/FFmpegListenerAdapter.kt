/*
 * Subclasses such as AudioProgressListener and FFmpegExecutionListener override only the events
 * they need; calling super is harmless since every default body does nothing.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.executor.listener

import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.FFmpegResult

/**
 * Listener for FFmpeg operations with empty default callbacks.
 */
open class FFmpegListenerAdapter {

    open fun onSuccess(message: String?) {

    }

    open fun onError(errorResult: FFmpegResult.Error) {

    }

    open fun onLog(message: String?) {

    }

    open fun onProgress(message: String?) {

    }

    open fun onFinish() {

    }

}
