/*
 * Holds the main editor screen's state for the UI. One LiveData carries MainViewState: the mode
 * (main, audio edit or flipper), the open panel and the play flag. A second LiveData carries
 * InitializationViewState, and plain fields hold the chosen video quality and an enabled flag.
 * Ad-free status is read from AdPolicy each time a state is built, so every show call and
 * refreshPro pick up a purchase made since the last one.
 */
package com.elvalia.videoeditor.lib.arch.ui.main

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elvalia.common.AdPolicy
import com.elvalia.videoeditor.lib.arch.data.video.VideoQuality

class MainViewModel(private val app: Application) : AndroidViewModel(app) {

    private val viewState = MutableLiveData<MainViewState>()

    private val initializationState = MutableLiveData<InitializationViewState>()

    private var videoQuality: VideoQuality = VideoQuality.P_720()
    private var enabled: Boolean = false

    init {
        // Starts in main mode and not playing, so observers get a value before any show call.
        viewState.value = MainViewState.mainState(
            false, AdPolicy.isAdFree(app)
        )
        initializationState.value = InitializationViewState(false)

    }

    fun setVideoQuality(videoQuality: VideoQuality) {
        this.videoQuality = videoQuality
    }

    fun getVideoQuality() = videoQuality

    fun setEnabled(isEnabled: Boolean) {
        this.enabled = isEnabled
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getViewState(): LiveData<MainViewState> {
        return viewState
    }

    fun getInitializationState(): LiveData<InitializationViewState> {
        return initializationState
    }

    fun refreshPro() {
        // Keeps the mode, panel and play flag and updates only isPro. It does nothing while the
        // value is null, which the init block prevents.
        viewState.value = viewState.value?.copy(isPro = AdPolicy.isAdFree(app))
    }

    fun isPro(): Boolean {
        return AdPolicy.isAdFree(app)
    }

    fun markInitialized() {

        initializationState.value = InitializationViewState(true)
    }

    fun setInitialized() {

        initializationState.value = InitializationViewState(true)
    }

    fun resetInitialized() {

        initializationState.value = InitializationViewState(false)
    }

    fun showAudioEdit(isPlaying: Boolean) {

        viewState.value = MainViewState.audioEditState(
            isPlaying, AdPolicy.isAdFree(app)
        )
    }

    fun showViewFlipper(isPlaying: Boolean, viewKey: ViewKey) {

        viewState.value = MainViewState.viewFlipperState(
            isPlaying, viewKey, AdPolicy.isAdFree(app)
        )
    }

    fun showMain(isPlaying: Boolean) {

        viewState.value = MainViewState.mainState(
            isPlaying, AdPolicy.isAdFree(app)
        )
    }

    fun pausePlayback() {

        // Keeps the mode and panel and clears only the play flag.
        viewState.value = viewState.value?.withPaused()
    }

    fun startPlayback() {

        viewState.value = viewState.value?.withPlaying()
    }

    fun isAudioEditState(): Boolean {
        return MainActionState.STATE_AUDIO_EDIT == viewState.value?.mainActionState
    }

    // Pro users may go up to 1080, others up to 720.
    fun isValidResolution(resolution: Int): Boolean {
        val min = 120
        val max = if (AdPolicy.isAdFree(app)) 1080 else 720
        // Example: a non-pro user asking for 1080 gets false. 120 and 720 pass for everyone, and
        // 100 fails for everyone.
        return min <= resolution && resolution <= max
    }
}
