/*
 * Holds the stories screen state as LiveData; play and pause set it through setValue, so they must
 * run on the main thread, while state exposes it read-only.
 */
package com.elvalia.homepagelib.stories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StoriesViewModel : ViewModel() {

    private val stateLiveData = MutableLiveData<StoriesState>()

    fun play() {
        stateLiveData.value = StoriesState.PlayingState()
    }

    fun pause() {
        stateLiveData.value = StoriesState.PausedState()
    }

    val state: LiveData<StoriesState>
        get() = stateLiveData
}
