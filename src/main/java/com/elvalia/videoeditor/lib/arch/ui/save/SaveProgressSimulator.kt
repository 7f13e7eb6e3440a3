/*
 * Simulates save progress with a Handler tick loop: start posts progressRunnable, which raises
 * progress by one per tick, reports it, and reposts itself with a delay that grows as progress
 * nears 100. fastForward and cancel switch later ticks to a 1 ms delay, and cancel also jumps to
 * 100 so the next tick ends the loop without the completion callback. Every path that ends the
 * loop calls resetState, which clears started so start can run again.
 */
package com.elvalia.videoeditor.lib.arch.ui.save

import android.os.Handler
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error.FFmpegError

class SaveProgressSimulator {

    private val initialProgress = 0
    private var fastMode = false
    private var started = false
    private var cancelled = false

    private var progressListener: ((progress: Int) -> Unit)? = null
    private var completionListener: (() -> Unit)? = null
    private var failureListener: ((exception: FFmpegError) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    private val fastModeDelay: Long = 1
    private val defaultDelay: Long = 1000
    private val delay70To80: Long = 2000
    private val delay80To85: Long = 4000
    private val delay85To90: Long = 10000
    private val delay90To97: Long = 40000
    private val delayOver97: Long = 1000000
    private val maxProgress: Int = 100

    private var currentDelay = defaultDelay
    /**
     * The no-argument Handler posts to the looper of the thread that constructs this object.
     */
    private val handler = Handler()
    private var progress = initialProgress
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (progress >= maxProgress) {
                if (!cancelled) {
                    completionListener?.invoke()
                }
                handler.removeCallbacks(this)
                resetState()
                return
            }

            // Progress slows down as it nears completion unless fast mode is on
            currentDelay =
                when {
                    fastMode -> fastModeDelay
                    progress > 97 -> delayOver97
                    progress > 90 -> delay90To97
                    progress > 85 -> delay85To90
                    progress > 80 -> delay80To85
                    progress > 70 -> delay70To80
                    else -> defaultDelay
                }

            // Listeners see values 1 through 100; the tick after the one that reports 100 ends the
            // loop.
            progress++
            progressListener?.invoke(progress)
            handler.postDelayed(this, currentDelay)
        }
    }

    fun setProgressListener(onProgress: (progress: Int) -> Unit) {
        progressListener = onProgress
    }


    fun setCompletionListener(onCompleted: () -> Unit) {
        completionListener = onCompleted
    }

    fun setFailureListener(onFail: (exception: FFmpegError) -> Unit) {
        failureListener = onFail
    }

    fun setCancelListener(onCancelled: () -> Unit) {
        cancelListener = onCancelled
    }

    fun isStarted(): Boolean {
        return started
    }

    fun start() {
        if (started) {
            return
        }
        resetState()
        started = true
        handler.postDelayed(progressRunnable, defaultDelay)
    }

    fun fastForward() {
        fastMode = true
        currentDelay = fastModeDelay
    }

    /**
     * The pending tick is not removed here; the loop ends when that tick runs and finds progress
     * at 100 with cancelled set.
     */
    fun cancel() {
        fastMode = true
        cancelled = true
        progress = maxProgress
        cancelListener?.invoke()
    }

    /**
     * Removes pending ticks and resets state so start() can run again.
     */
    fun fail(fFmpegError: FFmpegError) {
        failureListener?.invoke(fFmpegError)
        handler.removeCallbacks(progressRunnable)
        resetState()
    }

    private fun resetState() {
        progress = initialProgress
        currentDelay = defaultDelay
        fastMode = false
        cancelled = false
        started = false
    }
}
