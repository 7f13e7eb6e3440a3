/*
 * Declares Room queries on the history table as RxJava streams: a live list, a replacing insert, a
 * single-row delete and a delete-all.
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
interface HistoryDao {
    @Query("select * from history_table")
    fun getHistoryItems(): Observable<List<HistoryItem>>

    @Insert(onConflict = REPLACE)
    fun insertHistory(historyItem: HistoryItem): Completable

    /**
     * Emits the number of rows removed, 0 when no row has that url.
     */
    @Delete
    fun deleteHistoryItem(historyItem: HistoryItem): Single<Int>

    @Query("delete from history_table")
    fun deleteHistories(): Completable
}
