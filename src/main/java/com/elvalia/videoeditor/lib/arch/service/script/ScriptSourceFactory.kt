/*
 * Chooses a ScriptSource from the config's operation type: VIDEO_EDIT builds its script through
 * the provider, and three single-purpose types reuse the script already in the config. A null
 * config or any other type is reported as a bug and gives null, so callers must handle a missing
 * source.
 */
package com.elvalia.videoeditor.lib.arch.service.script

import android.app.Application
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import com.elvalia.videoeditor.lib.arch.service.ScriptOperationType
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter

object ScriptSourceFactory {
    fun createScriptSource(application: Application, ffmpegConfig: FFmpegConfig?): ScriptSource? {
        // A null config makes this value null, so it falls through to the else branch.
        return when (ffmpegConfig?.scriptOperationType) {
            ScriptOperationType.VIDEO_EDIT -> {
                ApplicationScriptSource(application, ffmpegConfig)
            }
            ScriptOperationType.VIDEO_TO_AUDIO,
            ScriptOperationType.VIDEO_REVERSER,
            ScriptOperationType.AUDIO_REMOVER -> {
                FFmpegScriptSource(ffmpegConfig)
            }
            else -> {
                val e = IllegalArgumentException(
                    "Can not handle script operation type: ffmpeg: $ffmpegConfig " +
                        "operationType: ${ffmpegConfig?.scriptOperationType}"
                )
                // The error is reported, not thrown, and the caller receives null.
                BugReporter.reportError(e)
                null
            }
        }
    }
}
