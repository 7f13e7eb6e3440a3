/*
 * Copies one file into the user's chosen save folder and reports the outcome through LiveData.
 * saveFile builds a one-entry DownloadRequest that pairs the source path with a destination: the
 * stored save folder, or the public Downloads directory when none is stored, plus the source's
 * file name. It runs the FileSaver stream on the io scheduler and posts each FileSaveResult to
 * fileDownloadStatus. Subscriptions are held in a CompositeDisposable that onCleared clears.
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
import com.elvalia.videodownloaderlib.network.downloader.FileSaver
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class FileSaveViewModel(
    private val liveSharedPreferences: PreferenceUpdates,
    private val whatsappStatusSaver: FileSaver,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val fileDownloadStatus = MutableLiveData<FileSaveResult>()

    private val sharedPreferences: SharedPreferences
        get() {
            return liveSharedPreferences.preferences
        }

    fun getFileDownloadStatus(): LiveData<FileSaveResult> {
        return fileDownloadStatus
    }

    fun saveFile(filePath: String) {

        val sources = listOf(filePath)
        // Example: filePath /x/a.mp4 with no stored folder gives <public Downloads>/a.mp4, so the
        // destination keeps the source's file name.
        val destinations = listOf(
            sharedPreferences.getString(
                "key_save_path_preference",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
            )!! + "/" + File(filePath).name
        )

        // Destinations go in first and sources second, and the two lists share indices.
        val downloadRequest = DownloadRequest(destinations, sources)

        val disposable = whatsappStatusSaver.saveFiles(downloadRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                fileDownloadStatus.postValue(it)
            }

        disposables.addToDisposables(disposable)
    }

    override fun onCleared() {
        // Clearing disposes any save still running, so nothing is posted after the ViewModel is
        // finished.
        disposables.clear()
        super.onCleared()
    }
}
