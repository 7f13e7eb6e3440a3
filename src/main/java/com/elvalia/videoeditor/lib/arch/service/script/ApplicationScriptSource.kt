/*
 * Supplies the FFmpeg script for full video edits by handing the stored config to an
 * FFmpegScriptProvider that is built from the Application.
 */
package com.elvalia.videoeditor.lib.arch.service.script

import android.app.Application
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import com.elvalia.videoeditor.lib.arch.ffmpeg.command.FFmpegScriptProvider
import io.reactivex.Single

class ApplicationScriptSource(
    private val application: Application,
    private val fFmpegConfig: FFmpegConfig
) : ScriptSource {

    /**
     * Built once per source, so every loadScript call reuses the same provider.
     */
    private val ffmpegLoader = FFmpegScriptProvider(application)

    override fun loadScript(): Single<ScriptResult> {
        // The returned Single is whatever createScript produces for the config given at
        // construction.
        return ffmpegLoader.createScript(fFmpegConfig)
    }
}
