package com.elvalia.videodownloaderlib.data.browser.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

import io.reactivex.a_2
import io.reactivex.p
import io.reactivex.v

@Dao
interface HistoryDao {
    @Query("select * from history_table")
    fun getHistoryItems(): p<List<HistoryItem>>

    /**
     * One row per url. Visiting a url again replaces the stored title.
     */
    @Insert(onConflict = REPLACE)
    fun insertHistory(historyItem: HistoryItem): a_2

    @Delete
    fun deleteHistoryItem(historyItem: HistoryItem): v<Int>

    /**
     * Clears all history in one query, whatever the number of rows.
     */
    @Query("delete from history_table")
    fun deleteHistories(): a_2
}
