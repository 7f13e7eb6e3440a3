/*
 * Shared stateless listener that makes each prepared player loop its playback.
 */
package com.elvalia.imagesharelib

import android.media.MediaPlayer

object LoopingPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping = true
    }
}
