/*
 * Wraps the config's ready-made ffmpegScript in a ScriptResult and emits it at once. A null script
 * becomes an empty string, and the metadata keeps all its defaults.
 */
package com.elvalia.videoeditor.lib.arch.service.script

import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import io.reactivex.Single

class FFmpegScriptSource(private val fFmpegConfig: FFmpegConfig) : ScriptSource {
    override fun loadScript(): Single<ScriptResult> {
        return Single.just(
            ScriptResult(
                script = fFmpegConfig.ffmpegScript ?: "",
                scriptMetadata = ScriptMetadata()
            )
        )
    }
}
