/*
 * Holds the bookmark list for the UI: it loads bookmarks from the repository on construction,
 * keeps a mutable copy, and publishes that copy through bookmarksLiveData. Repository calls run on
 * the io scheduler and are collected in one CompositeDisposable that onCleared disposes.
 */
package com.elvalia.videodownloaderlib.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.videodownloaderlib.data.browser.db.BookmarkItem
import com.elvalia.videodownloaderlib.data.repository.BrowserDatabaseRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BookmarkViewModel(
    private val repository: BrowserDatabaseRepository
) : ViewModel() {

    private var disposables = CompositeDisposable()

    val bookmarksLiveData = MutableLiveData<List<BookmarkItem>>()
    /**
     * Local copy that removeBookmarkAt indexes into; it is replaced on each load and not updated
     * by addBookmark.
     */
    private var bookmarks = mutableListOf<BookmarkItem>()

    init {
        loadBookmarks()
    }

    private fun loadBookmarks() {
        disposables.add(
            repository
                .getBookmarks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { bookmarks -> onBookmarksLoaded(bookmarks) }
        )
    }

    private fun onBookmarksLoaded(bookmarks: List<BookmarkItem>) {
        this.bookmarks = bookmarks.toMutableList()
        setBookmarks(this.bookmarks)
    }

    private fun reloadBookmarks() {
        loadBookmarks()
    }

    fun removeBookmarkAt(position: Int) {
        // position must be a valid index in the current list, e.g. 0 to 2 for three bookmarks, or
        // this throws.
        val bookmarkItem = bookmarks[position]
        // The list is changed and published before the delete runs, so the UI updates at once
        // whether or not the delete succeeds.
        bookmarks.removeAt(position)
        setBookmarks(bookmarks)

        disposables.add(
            repository
                .deleteBookmark(bookmarkItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )
    }

    fun deleteAllBookmarks() {
        // The list is reloaded only after the delete completes, so the UI keeps the old bookmarks
        // until then.
        disposables.add(
            repository
                .deleteAllBookMarks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { reloadBookmarks() }
        )
    }

    fun addBookmark(bookmarkItem: BookmarkItem) {
        disposables.add(
            repository
                .insertBookmark(bookmarkItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )
    }

    fun setBookmarks(bookmarks: List<BookmarkItem>) {
        // postValue delivers on the main thread later, so this can be called from any thread.
        bookmarksLiveData.postValue(bookmarks)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
