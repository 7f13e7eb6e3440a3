/*
 * Names the four kinds of script a save job can run.
 */
package com.elvalia.videoeditor.lib.arch.service

enum class ScriptOperationType {
    VIDEO_EDIT, VIDEO_TO_AUDIO, VIDEO_REVERSER, AUDIO_REMOVER
}
