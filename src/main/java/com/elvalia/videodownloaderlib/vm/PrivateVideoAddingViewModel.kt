/*
 * Loads saved videos from the repository on an IO thread and publishes them, with an empty flag,
 * as LiveData. Selection changes never touch the repository: updateSelection rewrites copies of
 * the caller's list and republishes them with a recomputed screen status. A move to the private
 * folder ends with a reload in both outcomes, so the list is re-read, not edited in place.
 */
package com.elvalia.videodownloaderlib.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elvalia.videodownloaderlib.data.file.FileUpdateRequest
import com.elvalia.videodownloaderlib.data.file.FileUpdateResult
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import com.elvalia.videodownloaderlib.data.repository.SavedVideoRepository
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PrivateVideoAddingViewModel(private val repository: SavedVideoRepository) : ViewModel() {

    /**
     * Holds every subscription so onCleared can drop results that arrive after the screen is gone.
     */
    private val disposables = CompositeDisposable()
    private val savedVideos = MutableLiveData<List<SavedVideoItem>>()
    /**
     * Starts true, so the empty state shows until the first load answers.
     */
    private val isEmpty = MutableLiveData<Boolean>(true)
    private val updateResult = MutableLiveData<FileUpdateResult>()
    private val screenStatus = MutableLiveData<SaveScreenStatus>(
        SaveScreenStatus(selectedItemsCount = 0, isInSelectionState = false)
    )

    init {
        // Loading starts when the ViewModel is built, so observers get a list without calling
        // loadSavedFiles.
        loadSavedFiles()
    }

    fun getSavedVideos(): LiveData<List<SavedVideoItem>> = savedVideos

    fun getEmptyState(): LiveData<Boolean> = isEmpty

    fun getUpdateResult(): LiveData<FileUpdateResult> = updateResult

    fun getScreenStatus(): LiveData<SaveScreenStatus> = screenStatus

    fun loadSavedFiles() {
        disposables.add(
            repository.getSavedFiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::onSavedFilesLoaded,
                    ::onLoadError
                )
        )
    }

    private fun onSavedFilesLoaded(videos: List<SavedVideoItem>?) {
        savedVideos.postValue(videos)
        // A null list and an empty list both count as empty.
        isEmpty.postValue(videos.isNullOrEmpty())
    }

    private fun onLoadError(throwable: Throwable) {
        // Only the empty flag changes on failure; savedVideos keeps its last list.
        isEmpty.postValue(true)
    }

    // A position of -1 applies the selection to every item.
    fun updateSelection(
        position: Int = -1,
        isSelected: Boolean,
        isInSelectionState: Boolean = true,
        data: List<SavedVideoItem>
    ) {

        // Example: for three items with position 1 and isSelected true, item 1 becomes a selected
        // copy and items 0 and 2 stay as they were.
        val updatedData = data.mapIndexed { index, item ->
            if (position != -1) {
                if (position == index) {
                    item.copy(isSelected = isSelected, isInSelectionState = isInSelectionState)
                } else {
                    item
                }
            } else {
                item.copy(isSelected = isSelected, isInSelectionState = isInSelectionState)
            }
        }

        // Counts every selected item, including any that were already selected before this call.
        val selectedCount = updatedData.filter { it.isSelected == true }.size

        setScreenState(
            SaveScreenStatus(
                selectedItemsCount = selectedCount,
                isInSelectionState = isInSelectionState
            )
        )

        // The result is built from data, not from savedVideos, so callers must pass the list
        // currently shown.
        savedVideos.postValue(updatedData)
    }

    fun setScreenState(status: SaveScreenStatus) {
        screenStatus.postValue(status)
    }


    fun moveToPrivateFolder(request: FileUpdateRequest) {
        disposables.add(
            repository.moveFilesToPrivateFolder(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    when (result) {
                        is FileUpdateResult.Success -> {
                            // The posted result carries the request, not the repository's result.
                            updateResult.postValue(FileUpdateResult.Success(request))
                            loadSavedFiles()
                        }
                        is FileUpdateResult.Error -> {
                            // An error posts no updateResult; the list is only reloaded.
                            loadSavedFiles()
                        }
                    }
                }
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
