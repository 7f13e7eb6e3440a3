/*
 * Shows browser history from BrowserDatabaseRepository: loaded once on creation, then reloaded
 * after each delete or clear. Every repository call runs on io and delivers on the main thread,
 * where historyData is set. All subscriptions go into one CompositeDisposable that onCleared
 * clears.
 */
package com.elvalia.videodownloaderlib.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.videodownloaderlib.data.browser.db.HistoryItem
import com.elvalia.videodownloaderlib.data.repository.BrowserDatabaseRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class HistoryViewModel(private val repository: BrowserDatabaseRepository) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val historyData = MutableLiveData<List<HistoryItem>>()

    init {
        loadHistory()
    }

    val history
        get() = historyData as LiveData<List<HistoryItem>>

    /**
     * Reloads for any result except -1, a null result included. On an error the shown list stays
     * as it was.
     */
    fun deleteHistory(historyItem: HistoryItem) {
        disposables.add(repository.deleteHistory(historyItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result == null || result != -1) {
                        loadHistory()
                    }
                }, { error ->
                }))
    }

    /**
     * Reloads on success only, since no error handler is given.
     */
    fun clearHistory() {
        disposables.add(repository.deleteHistories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadHistory()
                })
    }

    /**
     * A null emission keeps the previously shown list.
     */
    private fun loadHistory() {
        disposables.add(repository.getHistories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    it?.let {
                        historyData.value = it
                    }
                })
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
