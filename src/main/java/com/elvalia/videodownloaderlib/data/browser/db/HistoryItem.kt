/*
 * Room entity for a visited page, keyed by url so revisits replace one row.
 */
package com.elvalia.videodownloaderlib.data.browser.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history_table")
data class HistoryItem(
    @PrimaryKey(autoGenerate = false)
    val url: String,
    val title: String
)
