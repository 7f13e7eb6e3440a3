/*
 * Passes browser history and bookmark requests straight through to the two DAOs and returns their
 * RxJava types unchanged, so no work runs until a caller subscribes. History and bookmarks are
 * kept apart: each has its own list, insert, single delete and bulk delete. Single deletes return
 * the DAO's Int, while inserts and bulk deletes only signal completion.
 */
package com.elvalia.videodownloaderlib.data.repository

import com.elvalia.videodownloaderlib.data.browser.db.BookmarkDao
import com.elvalia.videodownloaderlib.data.browser.db.BookmarkItem
import com.elvalia.videodownloaderlib.data.browser.db.HistoryDao
import com.elvalia.videodownloaderlib.data.browser.db.HistoryItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class BrowserDatabaseRepository(
    private val historyDao: HistoryDao,
    private val bookmarkDao: BookmarkDao
) {
    fun getHistories(): Observable<List<HistoryItem>> {
        return historyDao.getHistoryItems()
    }

    fun insertHistory(historyItem: HistoryItem): Completable {
        return historyDao.insertHistory(historyItem)
    }

    fun deleteHistory(historyItem: HistoryItem): Single<Int> {
        return historyDao.deleteHistoryItem(historyItem)
    }

    fun deleteHistories(): Completable {
        return historyDao.deleteHistories()
    }

    /**
     * The same list type as the history list.
     */
    fun getBookmarks(): Observable<List<BookmarkItem>> {
        return bookmarkDao.getBookmarkItems()
    }

    fun insertBookmark(bookmarkItem: BookmarkItem): Completable {
        return bookmarkDao.insertBookmark(bookmarkItem)
    }

    fun deleteBookmark(bookmarkItem: BookmarkItem): Single<Int> {
        return bookmarkDao.deleteBookmarkItem(bookmarkItem)
    }

    /**
     * This clears bookmarks only; history is removed separately through deleteHistories.
     */
    fun deleteAllBookMarks(): Completable {
        return bookmarkDao.deleteAllBookmarks()
    }
}
