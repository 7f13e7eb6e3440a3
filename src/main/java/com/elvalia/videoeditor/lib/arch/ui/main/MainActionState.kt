/*
 * Names the three screen modes that MainViewState switches between.
 */
package com.elvalia.videoeditor.lib.arch.ui.main

enum class MainActionState {
    STATE_AUDIO_EDIT, STATE_MAIN, STATE_VIEW_FLIPPER
}
