package com.elvalia.videoeditor.lib.arch.ffmpeg.command

import android.app.Application
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegInputs
import com.elvalia.videoeditor.lib.arch.service.script.ScriptResult
import io.reactivex.Single

/**
 * Builds the export script of a video edit from the editor's current state (clips, music,
 * stickers, texts in StateHolder) and the export settings.
 */
class FFmpegScriptProvider(private val application: Application) {

    fun createScript(config: FFmpegConfig): Single<ScriptResult> = Single.fromCallable {
        val inputs = FFmpegInputs.createInputs(
            application, config, StateHolder.videoParamList, StateHolder.audioList,
            StateHolder.stickerModelList, StateHolder.textModelList
        )
        FfmpegScriptBuilder(application, inputs).buildScript(config.outputFilePath)
    }
}
