/*
 * Enumerates playback states: idle, playing, stopped, ended, buffering and error.
 */
package com.elvalia.videoeditor.lib.arch.ui.player

enum class PlayerState {
    IDLE,
    PLAYING,
    STOPPED,
    ENDED,
    BUFFERING,
    ERROR
}
