/*
 * Lists WhatsApp status images and videos from two storage folders, tracks which of them are
 * selected, and copies the chosen ones to the save folder. loadStatuses scans the Android/media
 * folder and then the older root folder, and posts one combined list. selectStatuses takes a list
 * from the caller and returns copies with changed selection flags. It posts that list along with a
 * SaveScreenStatus that holds the selected count. saveStatuses turns statuses into a
 * DownloadRequest and posts each FileSaveResult from the FileSaver. Screen state starts at zero
 * selected and not in selection mode.
 */
package com.elvalia.videodownloaderlib.vm

import android.content.SharedPreferences
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.android_core.rx.addDisposable as addToDisposables
import com.elvalia.videodownloaderlib.data.download.DownloadRequest
import com.elvalia.videodownloaderlib.data.file.FileSaveResult
import com.elvalia.videodownloaderlib.data.whatsapp.WhatsAppStatus
import com.elvalia.videodownloaderlib.data.whatsapp.WhatsAppStoryType
import com.elvalia.videodownloaderlib.network.downloader.FileSaver
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates
import com.elvalia.videodownloaderlib.util.extensions.isImageFile
import com.elvalia.videodownloaderlib.util.extensions.isVideoFile
import com.elvalia.videodownloaderlib.util.media.DownloadPaths
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class WhatsAppStatusViewModel(
    private val liveSharedPreferences: PreferenceUpdates,
    private val whatsappStatusSaver: FileSaver,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val whatsAppStatuses = MutableLiveData<List<WhatsAppStatus>>()
    private val screenStatus =
        MutableLiveData<SaveScreenStatus>(SaveScreenStatus(0, false))

    /**
     * Both folder paths are built once, on first use, from the external storage root.
     */
    private val androidStatusDirectory by lazy {
        Environment.getExternalStorageDirectory()
            .toString() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/"
    }

    private val legacyStatusDirectory by lazy {
        Environment.getExternalStorageDirectory()
            .toString() + "/WhatsApp/Media/.Statuses/"
    }

    private val fileDownloadStatus = MutableLiveData<FileSaveResult>()

    private val sharedPreferences: SharedPreferences
        get() {
            return liveSharedPreferences.preferences
        }

    fun getWhatsAppStatuses(): LiveData<List<WhatsAppStatus>> {
        return whatsAppStatuses
    }

    fun getScreenStatus(): LiveData<SaveScreenStatus> {
        return screenStatus
    }

    fun getFileDownloadStatus(): LiveData<FileSaveResult> {
        return fileDownloadStatus
    }

    fun loadStatuses() {
        val androidStatusFile = File(androidStatusDirectory)
        val legacyStatusFile = File(legacyStatusDirectory)

        val rawFiles = mutableListOf<WhatsAppStatus>()

        // listFiles returns null for a missing or unreadable folder, and ?. then skips it. Files
        // that are neither images nor videos are dropped.
        androidStatusFile.listFiles()?.forEach {
            if (it.isImageFile()) {
                rawFiles.add(
                    WhatsAppStatus(
                        it.name,
                        it.absolutePath,
                        WhatsAppStoryType.IMAGE
                    )
                )
            } else if (it.isVideoFile()) {
                rawFiles.add(
                    WhatsAppStatus(
                        it.name,
                        it.absolutePath,
                        WhatsAppStoryType.VIDEO
                    )
                )
            }
        }

        // Legacy entries come after the Android/media ones, and a file with the same name in both
        // folders is listed twice.
        legacyStatusFile.listFiles()?.forEach {
            if (it.isImageFile()) {
                rawFiles.add(
                    WhatsAppStatus(
                        it.name,
                        it.absolutePath,
                        WhatsAppStoryType.IMAGE
                    )
                )
            } else if (it.isVideoFile()) {
                rawFiles.add(
                    WhatsAppStatus(
                        it.name,
                        it.absolutePath,
                        WhatsAppStoryType.VIDEO
                    )
                )
            }
        }

        whatsAppStatuses.postValue(rawFiles.toList())
    }

    fun saveStatuses(statuses: List<WhatsAppStatus>) {

        // An empty selection returns early, so no request is made and nothing is posted.
        if (statuses.isEmpty()) return

        val sources = statuses.map {
            it.path
        }

        // Each destination is the save folder plus "/" plus the status name, so two statuses with
        // the same name map to the same target path.
        val destinations = statuses.map {
            sharedPreferences.getString(
                "key_save_path_preference",
                DownloadPaths.getDownloadsPath()
            )!! + "/" + it.name
        }

        val downloadRequest = DownloadRequest(destinations, sources)

        val disposable = whatsappStatusSaver.saveFiles(downloadRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                fileDownloadStatus.postValue(it)
            }

        disposables.addToDisposables(disposable)
    }

    fun updateScreenStatus(screenStatus: SaveScreenStatus) {
        this.screenStatus.postValue(screenStatus)
    }

    /**
     * @param index       -1 for all
     */
    fun selectStatuses(
        index: Int = -1,
        isSelected: Boolean,
        isInSelectionState: Boolean = true,
        statuses: List<WhatsAppStatus>,
    ) {

        // With index 2, only the third item gets the new flags. With -1, every item does. An index
        // outside the list changes nothing, but the screen status is still posted.
        val newList = statuses.mapIndexed { idx, item ->
            if (index != -1 && index == idx) {
                item.copy(
                    isSelected = isSelected,
                    isInSelectionState = isInSelectionState
                )
            } else if (index == -1) {
                item.copy(
                    isSelected = isSelected,
                    isInSelectionState = isInSelectionState
                )
            } else {
                item
            }
        }

        // The count covers the whole new list, so earlier selections still count. Example: five
        // items with one already selected; selecting index 3 gives 2.
        val selectedSize = newList.filter {
            it.isSelected
        }.size

        updateScreenStatus(
            SaveScreenStatus(
                selectedSize,
                isInSelectionState
            )
        )

        // The screen status is posted before the list it was counted from.
        whatsAppStatuses.postValue(newList)
    }

    override fun onCleared() {
        // This disposes pending saves so that their results are not posted after the ViewModel is
        // finished.
        disposables.clear()
        super.onCleared()
    }
}
