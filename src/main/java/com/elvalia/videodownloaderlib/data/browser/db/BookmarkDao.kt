/*
 * Declares Room queries for the bookmark table, returning RxJava types so callers subscribe
 * instead of blocking.
 */
package com.elvalia.videodownloaderlib.data.browser.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface BookmarkDao {
    /**
     * Observable emits the full list again whenever the table changes.
     */
    @Query("select * from bookmark_items_table")
    fun getBookmarkItems(): Observable<List<BookmarkItem>>

    /**
     * Since url is the primary key, inserting an existing url overwrites that row.
     */
    @Insert(onConflict = REPLACE)
    fun insertBookmark(bookmarkItem: BookmarkItem): Completable

    @Delete
    fun deleteBookmarkItem(bookmarkItem: BookmarkItem): Single<Int>

    @Query("delete from bookmark_items_table")
    fun deleteAllBookmarks(): Completable
}
