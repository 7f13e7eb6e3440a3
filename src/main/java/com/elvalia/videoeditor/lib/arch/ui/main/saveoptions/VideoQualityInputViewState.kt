/*
 * Picks the quality range text shown to the user, a wider range for pro users.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.saveoptions

data class VideoQualityInputViewState(val isPro :Boolean) {

    fun getQualityLabel(): String {
        return when (isPro) {
            true -> "120P - 1080P"
            false -> "120P - 720P"
        }
    }

}
