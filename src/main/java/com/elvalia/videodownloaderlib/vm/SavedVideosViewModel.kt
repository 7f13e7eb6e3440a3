/*
 * Manages the list of saved videos: loading, selecting, deleting, renaming and moving files into
 * the private folder through SavedVideoRepository. Repository calls run on the io scheduler and
 * finish on the main thread. Operations that succeed end with a reload of the list. Errors from
 * delete and rename, and a successful move, are reported once through fileUpdateResultEvent.
 * Nothing loads on its own: the caller must call loadSavedFiles first. Two preference reads also
 * decide whether in-app review is enabled and whether a private folder PIN exists.
 */
package com.elvalia.videodownloaderlib.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.videodownloaderlib.data.file.FileUpdateRequest
import com.elvalia.videodownloaderlib.data.file.FileUpdateResult
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import com.elvalia.videodownloaderlib.data.livedata.SingleLiveEvent
import com.elvalia.videodownloaderlib.data.pin.UserType
import com.elvalia.videodownloaderlib.data.repository.SavedVideoRepository
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SavedVideosViewModel(
    private val savedVideoRepository: SavedVideoRepository,
    private val liveSharedPreferences: PreferenceUpdates
) : ViewModel() {

    private val savedVideosLiveData = MutableLiveData<List<SavedVideoItem>>()
    private val isEmptyLiveData = MutableLiveData<Boolean>(true)
    private val disposables = CompositeDisposable()

    /**
     * Carries error results from delete and rename, and the success result of a move to the
     * private folder.
     */
    private val fileUpdateResultEvent = SingleLiveEvent<FileUpdateResult>()

    /**
     * Starts with zero files selected and selection mode off.
     */
    private val screenStatusLiveData = MutableLiveData<SaveScreenStatus>(SaveScreenStatus(0, false))

    fun getSavedVideos(): LiveData<List<SavedVideoItem>> = savedVideosLiveData

    fun getIsEmpty(): LiveData<Boolean> = isEmptyLiveData

    fun getFileUpdateResult(): SingleLiveEvent<FileUpdateResult> = fileUpdateResultEvent

    fun getScreenStatus(): LiveData<SaveScreenStatus> = screenStatusLiveData

    /**
     * gets the videos saved on device
     */
    fun loadSavedFiles() {
        // A load leaves the selection status unchanged, so a reload after an operation keeps the
        // current screen status. On error the list shown before stays in place and only the empty
        // flag is set.
        disposables.add(
            savedVideoRepository
                .getSavedFiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    savedVideosLiveData.postValue(it)
                    isEmptyLiveData.postValue(it.isNullOrEmpty())
                }, {
                    isEmptyLiveData.postValue(true)
                })
        )
    }

    /**
     * used to set the save status of screen
     */
    fun setScreenStatus(screenStatus: SaveScreenStatus) {
        this.screenStatusLiveData.postValue(screenStatus)
    }

    /**
     * this function is used to select/unselect files, either the one at videoIndex
     * or all of them when videoIndex is -1, and also sets the selected file count
     */
    fun updateSavedVideos(
        videoIndex: Int = -1,
        isSelected: Boolean,
        isInSelectionState: Boolean = true,
        savedVideos: List<SavedVideoItem>
    ) {
        // Example: with videoIndex 1 on three items, only item 1 is copied with the new flags.
        // With -1, all three are copied. An index past the end changes nothing.
        val updatedList = savedVideos.mapIndexed { index, item ->
            if (videoIndex == -1) {
                item.copy(isSelected = isSelected, isInSelectionState = isInSelectionState)
            } else if (videoIndex == index) {
                item.copy(isSelected = isSelected, isInSelectionState = isInSelectionState)
            } else {
                item
            }
        }
        // Counts every selected item in the new list, including ones already selected before this
        // call.
        val selectedFileCount = updatedList.count { it.isSelected }
        setScreenStatus(SaveScreenStatus(selectedFileCount, isInSelectionState))
        // The status is posted before the list. Both go through postValue, so observers receive
        // them later on the main thread.
        savedVideosLiveData.postValue(updatedList)
    }

    /**
     * this function is used to delete the requested files
     */
    fun deleteFiles(fileUpdateRequest: FileUpdateRequest) {
        disposables.add(
            savedVideoRepository.deleteFiles(fileUpdateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The result value is ignored; any success simply reloads the list.
                    loadSavedFiles()
                }, {
                    fileUpdateResultEvent.postValue(FileUpdateResult.Error(Exception(it)))
                })
        )
    }

    /**
     * this function is used to rename the file with desired name
     */
    fun renameFile(fileUpdateRequest: FileUpdateRequest) {
        disposables.add(
            savedVideoRepository.updateFileName(fileUpdateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadSavedFiles()
                }, {
                    fileUpdateResultEvent.postValue(FileUpdateResult.Error(Exception(it)))
                })
        )
    }

    fun moveToPrivateFolder(fileUpdateRequest: FileUpdateRequest) {
        disposables.add(
            savedVideoRepository.moveFilesToPrivateFolder(fileUpdateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it is FileUpdateResult.Success) {
                        // A new Success is built from the request sent, not from the repository's
                        // own result, and is then followed by a reload.
                        fileUpdateResultEvent.postValue(FileUpdateResult.Success(fileUpdateRequest))
                        loadSavedFiles()
                    } else if (it is FileUpdateResult.Error) {
                        // An Error result only reloads the list and posts no event. Any other
                        // result type does neither.
                        loadSavedFiles()
                    }
                }
        )
    }

    /**
    Gets the in app review enabled state from preferences
     */
    fun isInAppReviewEnabled(): Boolean {
        // Returns true when the key has never been written.
        return liveSharedPreferences.preferences
            .getBoolean("key_in_app_review_state", true)
    }

    fun getUserType(): UserType {
        // -1 is the default meaning no PIN has been stored.
        // PrivateFolderViewModel.savePrivateFolderPin writes this key, so saving a PIN there turns
        // the user type into SIGNED here.
        return if (liveSharedPreferences.preferences
                .getInt("key_private_folder_pin", -1) == -1
        ) {
            UserType.UNSIGNED
        } else {
            UserType.SIGNED
        }
    }

    override fun onCleared() {
        // clear() disposes every pending repository call, so no result posts to this model after
        // it is cleared.
        disposables.clear()
        super.onCleared()
    }
}
