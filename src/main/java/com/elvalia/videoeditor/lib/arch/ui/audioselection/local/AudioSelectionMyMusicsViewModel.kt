/*
 * Loads local audio tracks and wraps a clipped audio player for preview playback. The track list
 * is fetched once at construction on an IO thread and posted to LiveData on the main thread. The
 * player's callbacks become PlayerState values on a second LiveData. The fragment controls
 * playback through thin pass-through methods, and onCleared releases the player and disposes the
 * fetch.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.local

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.data.audio.local.LocalStorageAudioProvider
import com.elvalia.videoeditor.lib.arch.ui.player.PlayerState
import com.elvalia.videoeditor.lib.arch.ui.player.audio.exoplayer.ClippedAudioPlayer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AudioSelectionMyMusicsViewModel(application: Application) : AndroidViewModel(application),
        ClippedAudioPlayer.PlaybackListener {

    /**
     * Disposable
     * */

    private val disposables = CompositeDisposable()

    /**
     * Providers
     * */

    private val audioProvider = LocalStorageAudioProvider(application)

    /**
     * MutableLiveData
     * */

    private val audioListData = MutableLiveData<List<AudioData>>()
    private val playerStateData = MutableLiveData<PlayerState>()

    /**
     * Other
     * */

    private val audioPlayer = ClippedAudioPlayer(application)

    init {
        // Registered before any playback, so every play, pause and end callback reaches the state
        // LiveData.
        audioPlayer.playbackListener = this

        val fetchSoundsDisposable = audioProvider.fetchAudio()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ audioList -> audioListData.value = audioList }, { })

        disposables.add(fetchSoundsDisposable)
    }

    /**
     * Exposed methods
     * */

    fun getAudioList(): LiveData<List<AudioData>> = audioListData

    fun getPlayerState(): LiveData<PlayerState> = playerStateData

    fun playAudio(audioData: AudioData) = audioPlayer.playClip(audioData)

    fun pauseAudio() = audioPlayer.pause()

    fun resumeAudio() = audioPlayer.resume()

    fun isPlaying() = audioPlayer.isPlaying()

    /**
     * Pauses rather than releasing, so the same player can be resumed after the fragment starts
     * again.
     */
    fun stopAudio() = audioPlayer.pause()


    override fun onPlaying() {
        playerStateData.value = PlayerState.PLAYING
    }

    override fun onPaused() {
        // A pause is published as STOPPED, which the row view state treats like any non-playing
        // state and shows the play icon.
        playerStateData.value = PlayerState.STOPPED
    }

    override fun onEnded() {
        playerStateData.value = PlayerState.ENDED
    }

    /**
     * Lifecycle
     * */

    override fun onCleared() {
        audioPlayer.release()
        disposables.dispose()
        super.onCleared()
    }

}
