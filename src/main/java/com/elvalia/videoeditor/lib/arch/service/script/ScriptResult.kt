/*
 * Pairs a script with its metadata; empty() gives a blank script with default metadata.
 */
package com.elvalia.videoeditor.lib.arch.service.script

data class ScriptResult(
    val script: String,
    val scriptMetadata: ScriptMetadata
) {
    companion object {
        fun empty() = ScriptResult(
            script = "",
            scriptMetadata = ScriptMetadata()
        )
    }
}
