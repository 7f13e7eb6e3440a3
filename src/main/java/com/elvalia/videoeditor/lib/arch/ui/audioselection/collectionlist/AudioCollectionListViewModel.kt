/*
 * Loads audio collections from the remote API and exposes them as a LiveData of
 * AudioCollectionListViewState. The request starts once in init, when the ViewModel is created,
 * and the result replaces the initial loading state. Its subscription is kept in a
 * CompositeDisposable until the ViewModel is cleared.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.videoeditor.lib.arch.data.audio.remote.ApiServiceProvider
import com.elvalia.videoeditor.lib.arch.data.audio.remote.Resource
import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AudioCollectionListViewModel(application: Application) : AndroidViewModel(application) {

    private val apiServiceProvider = ApiServiceProvider(application)

    private val disposables = CompositeDisposable()

    private val viewState: MutableLiveData<AudioCollectionListViewState> = MutableLiveData()

    init {
        // Observers first see a loading state with an empty list until the request finishes.
        viewState.value = AudioCollectionListViewState(
            Resource.loading(ArrayList())
        )
        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // which lets the handlers use setValue on the LiveData directly.
        disposables.add(
            apiServiceProvider.apiService.fetchAudioCollections()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onAudioCollectionsLoaded(it) },
                    { onAudioCollectionsError(it) }
                )
        )
    }

    private fun onAudioCollectionsLoaded(list: List<AudioCollection>) {
        val resource = Resource.success(list)
        viewState.value = AudioCollectionListViewState(resource)
    }

    private fun onAudioCollectionsError(e: Throwable) {
        val resource = Resource.error<List<AudioCollection>>(e)
        viewState.value = AudioCollectionListViewState(resource)
        // The error state is published before the error is reported, so the screen can show its
        // error view whatever the reporter does.
        BugReporter.reportError(e)
    }

    fun getViewState(): LiveData<AudioCollectionListViewState> = viewState


    override fun onCleared() {
        super.onCleared()

        // Disposing drops the subscription, so a response that arrives after the ViewModel is
        // cleared updates nothing.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
