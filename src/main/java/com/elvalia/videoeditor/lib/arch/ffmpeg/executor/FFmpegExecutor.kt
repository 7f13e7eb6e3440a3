/*
 * Runs an FFmpeg command synchronously and reports it as a stream of FFmpegResult values: Started
 * first, then Loading for each library log line while the command runs, then one of Success,
 * Cancelled or Error chosen by the return code, then completion. The private running flag is
 * shared by the instance, the static runCommand helper and the log callback, so log lines are
 * forwarded only while FFmpeg.execute is in progress.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.executor

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class FFmpegExecutor {

    companion object {

        private fun runCommand(
            command: Array<String>,
            fFmpegExecutor: FFmpegExecutor,
            emitter: ObservableEmitter<FFmpegResult>
        ) {
            val commandScript = command.contentToString()

            // Started always comes before any log line, so subscribers see the command script
            // first.
            emitter.onNext(FFmpegResult.Started(commandScript))

            fFmpegExecutor.running = true
            Config.enableLogCallback { message ->
                if (fFmpegExecutor.running && !emitter.isDisposed) {
                    emitter.onNext(FFmpegResult.Loading(commandScript, message.text))
                }
            }

            val returnCode = FFmpeg.execute(command)
            // Cleared before the final result is emitted, so log lines that arrive later are
            // dropped instead of following the terminal value.
            fFmpegExecutor.running = false

            //this is a workaround.
            Thread.sleep(400)

            when (returnCode) {
                Config.RETURN_CODE_SUCCESS -> emitter.onNext(
                    FFmpegResult.Success(
                        commandScript,
                        Config.getLastCommandOutput()
                    )
                )

                Config.RETURN_CODE_CANCEL -> emitter.onNext(
                    FFmpegResult.Cancelled(
                        commandScript,
                        Config.getLastCommandOutput()
                    )
                )

                else -> emitter.onNext(
                    FFmpegResult.Error(
                        commandScript,
                        Config.getLastCommandOutput()
                    )
                )
            }

            emitter.onComplete()
        }
    }

    private var running = false

    /**
     * Nothing runs until subscription; each subscriber starts the command again and blocks its
     * subscribing thread until FFmpeg returns.
     */
    fun execute(command: Array<String>): Observable<FFmpegResult> {
        return Observable.create { emitter ->
            runCommand(
                command = command,
                fFmpegExecutor = this,
                emitter = emitter
            )
        }
    }

    val isRunning: Boolean get() {
        return running
    }

    fun cancel() {
        FFmpeg.cancel()
    }
}
