package com.elvalia.videoeditor.lib.arch.service.script

import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import io.reactivex.v

class FFmpegScriptSource(private val fFmpegConfig: FFmpegConfig) : ScriptSource {
    override fun loadScript(): v<ScriptResult> {
        // A null script becomes empty text, and the metadata stays at its defaults because nothing
        // is counted here.
        return v.a(
            ScriptResult(
                script = fFmpegConfig.ffmpegScript ?: "",
                scriptMetadata = ScriptMetadata()
            )
        )
    }
}
