/*
 * Drives the collection detail screen. It loads the row list through the repository, tracks the
 * selected row, and plays that row's audio with one player whose callbacks write the playback
 * state back into the row. Downloads use the same downloader and metadata provider, and on success
 * the row gets its local audio data. Every row change replaces one item in the LiveData's list
 * with a copy, then reassigns the same list so observers are notified. Subscriptions are collected
 * so release can stop the player and dispose them together.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ExoPlaybackException
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.data.audio.metadata.AndroidAudioMetaMetaDataProvider
import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection
import com.elvalia.videoeditor.lib.arch.ui.player.PlayerState
import com.elvalia.videoeditor.lib.arch.ui.player.audio.exoplayer.SingleAudioPlayer
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter
import com.elvalia.videoeditor.lib.arch.util.downloader.DownloadLocation
import com.elvalia.videoeditor.lib.arch.util.downloader.DownloadState
import com.elvalia.videoeditor.lib.arch.util.downloader.FileDownloader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class CollectionDetailViewModel(application: Application) : AndroidViewModel(application),
    SingleAudioPlayer.SingleAudioPlayerListener {

    private var audioCollection: AudioCollection? = null

    private val downloader = FileDownloader(application, DownloadLocation.EXTERNAL)
    private val metaDataProvider = AndroidAudioMetaMetaDataProvider()
    private val repository = CollectionDetailRepository(downloader, metaDataProvider)
    private val compositeDisposable = CompositeDisposable()

    private val collectionDetailViewState = MutableLiveData<CollectionDetailViewState>()
    private val viewStateListLiveData = MutableLiveData<ArrayList<CollectionDetailItemViewState>>()

    /**
     * Index into the row list of the selected item, or -1 before any selection. The player
     * callbacks write into this row, so they assume selectItem has already run.
     */
    private var selectedItemPosition = -1
    private val audioPlayer = SingleAudioPlayer(application).apply {
        listener = this@CollectionDetailViewModel
    }

    fun loadCollection(audioCollection: AudioCollection?) {
        this.audioCollection = audioCollection
        // A null collection is stored, but nothing is loaded and neither LiveData changes.
        audioCollection ?: return

        compositeDisposable.add(
            repository.getViewStateList(audioCollection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { audioItemViewStateList ->
                    collectionDetailViewState.value = CollectionDetailViewState(audioCollection)
                    // Both values are set in the same main-thread callback, so the header and the
                    // rows update together.
                    viewStateListLiveData.value = audioItemViewStateList
                }
        )
    }

    fun getAudioCollection(): AudioCollection? = audioCollection
    fun getCollectionDetailViewState(): LiveData<CollectionDetailViewState> = collectionDetailViewState
    fun getItemViewStateList(): LiveData<ArrayList<CollectionDetailItemViewState>> = viewStateListLiveData
    /**
     * Requires the list to be loaded and the position to be in range.
     */
    fun getItemViewState(position: Int): CollectionDetailItemViewState = viewStateListLiveData.value!![position]

    /**
     * Example: with row 1 selected, selecting row 3 pauses the player and resets row 1 to
     * unselected and IDLE. It then marks row 3 selected and stores 3. Finally it plays row 3 from
     * its local file if it has audio data, otherwise from its URL.
     */
    fun selectItem(position: Int) {
        if (viewStateListLiveData.value == null) {
            return
        }

        audioPlayer.pause()

        val list = viewStateListLiveData.value!!
        // Read before the copies below. The copy keeps the same audioData and audioUrl, so this
        // value picks the same source.
        val selectedCollectionDetailItemViewState = list[position]

        if (selectedItemPosition != -1) {
            val previousItem = viewStateListLiveData.value!![selectedItemPosition]
            list[selectedItemPosition] = previousItem.copy(
                isSelected = false,
                playerState = PlayerState.IDLE
            )
        }

        val currentItem = viewStateListLiveData.value!![position]

        list[position] = currentItem.copy(
            isSelected = true
        )

        viewStateListLiveData.value = list
        selectedItemPosition = position

        when (selectedCollectionDetailItemViewState.audioData) {
            null -> audioPlayer.playUrl(selectedCollectionDetailItemViewState.audioUrl)
            else -> audioPlayer.playFile(selectedCollectionDetailItemViewState.audioData.soundPath)
        }
    }

    /**
     * Marks the row DOWNLOADING, then downloads the file under the row's URL and title and reads
     * its metadata. On success the row stores that metadata with DOWNLOADED, so selecting it later
     * plays the local file.
     */
    fun downloadItem(position: Int) {
        val itemViewState = viewStateListLiveData.value!!
        val selectedCollectionDetailItemViewState = itemViewState[position]

        //start downloading selected audio
        updateDownloadState(position, DownloadState.DOWNLOADING)

        compositeDisposable.add(
            downloader.download(selectedCollectionDetailItemViewState.audioUrl, selectedCollectionDetailItemViewState.title)
                .map { it.absolutePath }
                .flatMap { metaDataProvider.fetchAudioDataObservable(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ audioData ->
                    updateDownloadState(position, DownloadState.DOWNLOADED, audioData)
                }, { throwable ->
                    BugReporter.reportError(throwable)
                    // Going back to IDLE also clears audioData. The selected row then shows its
                    // download button again.
                    updateDownloadState(position, DownloadState.IDLE)
                    showError(throwable)
                })
        )
    }

    /**
     * Resumes rather than restarts, so it relies on selectItem having loaded a source first.
     */
    fun togglePlayPause() = if (isPlaying()) audioPlayer.pause() else audioPlayer.resume()

    override fun onPlaying() {
        updateViewState(selectedItemPosition, PlayerState.PLAYING)
    }

    /**
     * A pause becomes STOPPED in the row state, which shows the play icon.
     */
    override fun onPaused() {
        updateViewState(selectedItemPosition, PlayerState.STOPPED)
    }

    override fun onEnded() {
        updateViewState(selectedItemPosition, PlayerState.ENDED)
    }

    override fun onBuffering() {
        updateViewState(selectedItemPosition, PlayerState.BUFFERING)
    }

    override fun onError(throwable: Throwable) {
        updateViewState(selectedItemPosition, PlayerState.ERROR)
        showError(throwable)
    }

    fun isPlaying(): Boolean = audioPlayer.isPlaying()

    /**
     * After dispose, the CompositeDisposable disposes anything added later. Subscriptions from
     * loadCollection or downloadItem made after release are therefore cancelled at once.
     */
    fun release() {
        audioPlayer.stop()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    private fun updateViewState(position: Int, playerState: PlayerState) {
        val list = viewStateListLiveData.value!!
        val item = list[position]
        list[position] = item.copy(
            playerState = playerState
        )

        viewStateListLiveData.value = list
    }

    /**
     * audioData is always overwritten, so moving to DOWNLOADING or IDLE clears any metadata the
     * row held.
     */
    private fun updateDownloadState(position: Int, downloadState: DownloadState, audioData: AudioData? = null) {
        val list = viewStateListLiveData.value!!
        val item = list[position]
        list[position] = item.copy(
            downloadState = downloadState,
            audioData = audioData
        )

        viewStateListLiveData.value = list
    }

    /**
     * Only ExoPlaybackException and IOException show a toast. Any other error gives the user no
     * message.
     */
    private fun showError(throwable: Throwable) {
        when (throwable) {
            is ExoPlaybackException -> Toast.makeText(getApplication<Application>(), R.string.pip_lib_connection_error, Toast.LENGTH_LONG).show()
            is IOException -> Toast.makeText(getApplication<Application>(), R.string.pip_lib_connection_error, Toast.LENGTH_LONG).show()
        }
    }
}
