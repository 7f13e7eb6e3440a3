/*
 * Holds the audio being cropped and a ClippedAudioPlayer for previewing it, surviving the dialog's
 * configuration changes until onCleared releases the player. Volume reads and writes the system
 * music stream directly, so slider moves change device volume, and updateVolume converts it into a
 * fraction stored on AudioData. setRange and updateVolume mutate the same AudioData instance the
 * dialog later passes to its listener.
 */
package com.elvalia.videoeditor.lib.arch.ui.audiocrop

import android.app.Application
import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.AndroidViewModel
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.ui.player.audio.exoplayer.ClippedAudioPlayer

class AudioCropViewModel(application: Application) : AndroidViewModel(application) {

    private val player = ClippedAudioPlayer(application)

    private val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    var volume: Int
        get() = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        set(volume) {
            // Flag 0 changes the level without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        }

    val maxVolume: Int
        get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    val minVolume: Int
        get() = audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)

    lateinit var audioData: AudioData
        private set

    fun setAudioData(audioData: AudioData) {
        this.audioData = audioData
        // Playback begins as soon as the data arrives.
        player.playClip(audioData)
    }

    fun setRange(leftDuration: Long, rightDuration: Long) {
        audioData.startDuration = leftDuration
        audioData.endDuration = rightDuration
    }

    fun setDurationListener(durationListener: ClippedAudioPlayer.ProgressListener) {
        player.progressListener = durationListener
    }

    fun updateVolume() {
        // Fraction of the stream maximum, e.g. level 7 of 15 gives about 0.467, and full volume
        // stores 1.0.
        val volumePercentage = volume.toFloat() / maxVolume
        audioData.volume = volumePercentage
    }

    fun previewAudio() {
        player.playClip(this.audioData)
    }

    fun stopPreview() {
        player.pause()
    }

    override fun onCleared() {
        player.release()
        super.onCleared()
    }
}
