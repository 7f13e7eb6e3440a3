/*
 * Loads the videos kept in the private folder and publishes them, together with an empty flag and
 * the selection status, through LiveData. Every repository call runs on the io scheduler and
 * delivers its result on the main thread. Loading starts as soon as the object is built. A delete
 * or a move that succeeds is followed by a full reload, which also clears the selection.
 * Subscriptions are collected in one CompositeDisposable and dropped in onCleared, so late results
 * do not reach a cleared model.
 */
package com.elvalia.videodownloaderlib.vm

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elvalia.videodownloaderlib.data.file.FileUpdateRequest
import com.elvalia.videodownloaderlib.data.file.FileUpdateResult
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import com.elvalia.videodownloaderlib.data.repository.PrivateVideoRepository
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Handles the private folder list and selection the same way as PrivateVideoAddingViewModel, and adds
 * delete, move to gallery and the folder pin.
 */
class PrivateFolderViewModel(
    private val context: Context,
    private val repository: PrivateVideoRepository,
    private val preferenceUpdates: PreferenceUpdates
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val savedVideos = MutableLiveData<List<SavedVideoItem>>()
    /**
     * Starts as true, so the screen shows its empty state until the first load answers.
     */
    private val isEmpty = MutableLiveData<Boolean>(true)
    private val screenStatus = MutableLiveData<SaveScreenStatus>(
        SaveScreenStatus(selectedItemsCount = 0, isInSelectionState = false)
    )
    /**
     * Receives only the error results from deleting and from moving to the gallery.
     */
    private val updateResult = MutableLiveData<FileUpdateResult>()

    init {
        // Runs while the object is being built, so the repository must be ready to use when it is
        // passed in.
        loadSavedFiles()
    }

    fun getSavedVideos(): LiveData<List<SavedVideoItem>> = savedVideos

    fun getEmptyState(): LiveData<Boolean> = isEmpty

    fun getScreenStatus(): LiveData<SaveScreenStatus> = screenStatus

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun loadSavedFiles() {
        disposables.add(
            repository.getSavedFiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { videos -> onSavedFilesLoaded(videos) },
                    { throwable -> onLoadError(throwable) }
                )
        )
    }

    /**
     * Each successful load drops the selection: zero selected and selection mode off. A null list
     * counts as empty.
     */
    private fun onSavedFilesLoaded(videos: List<SavedVideoItem>?) {
        setScreenState(
            SaveScreenStatus(selectedItemsCount = 0, isInSelectionState = false)
        )
        savedVideos.postValue(videos)
        isEmpty.postValue(videos.isNullOrEmpty())
    }

    /**
     * On failure the list that was shown before is left in place, but the empty flag is forced to
     * true.
     */
    private fun onLoadError(throwable: Throwable) {
        setScreenState(
            SaveScreenStatus(selectedItemsCount = 0, isInSelectionState = false)
        )
        isEmpty.postValue(true)
    }

    // A position of -1 applies the selection to every item.
    fun updateSelection(
        position: Int = -1,
        isSelected: Boolean,
        isInSelectionState: Boolean = true,
        data: List<SavedVideoItem>
    ) {

        // Items are copied, not changed in place. With position 2, only index 2 is copied with the
        // new flags. With -1, every item is copied. A position past the end, such as 5 on a
        // three-item list, changes nothing.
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

        // Counts across the whole new list, so selections already present in data are included. If
        // item 0 was selected and index 2 is now selected, the count is 2.
        val selectedCount = updatedData.filter { it.isSelected == true }.size

        setScreenState(
            SaveScreenStatus(
                selectedItemsCount = selectedCount,
                isInSelectionState = isInSelectionState
            )
        )

        // Only the data argument is used, so callers should pass the list currently shown or
        // earlier selections are lost.
        savedVideos.postValue(updatedData)
    }

    fun deleteFiles(request: FileUpdateRequest) {
        disposables.add(
            repository.deleteFiles(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result -> onDeleteResult(result) },
                    { throwable -> onDeleteError(throwable) }
                )
        )
    }

    /**
     * The result content is not inspected; any success triggers a reload, which also resets
     * selection.
     */
    private fun onDeleteResult(result: FileUpdateResult) {
        loadSavedFiles()
    }

    private fun onDeleteError(throwable: Throwable) {
        // The throwable is wrapped in a new Exception before being posted.
        updateResult.postValue(FileUpdateResult.Error(Exception(throwable)))
    }

    fun moveToGallery(request: FileUpdateRequest) {
        disposables.add(
            repository.moveFilesToGallery(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result -> onMoveToGalleryResult(result) },
                    { throwable -> onMoveToGalleryError(throwable) }
                )
        )
    }

    private fun onMoveToGalleryResult(result: FileUpdateResult) {
        loadSavedFiles()
    }

    private fun onMoveToGalleryError(throwable: Throwable) {
        updateResult.postValue(FileUpdateResult.Error(Exception(throwable)))
    }

    /**
     * Stored under the same key that SavedVideosViewModel.getUserType reads. apply() writes
     * asynchronously and reports no error.
     */
    fun savePrivateFolderPin(pin: Int) {
        preferenceUpdates.preferences.edit()
            .putInt("key_private_folder_pin", pin)
            .apply()
    }

    fun getPreferences(): SharedPreferences = preferenceUpdates.preferences

    fun setScreenState(status: SaveScreenStatus) {
        // Uses postValue, so the new status reaches observers later on the main thread. If several
        // values are posted before delivery, only the last one arrives.
        screenStatus.postValue(status)
    }
}
