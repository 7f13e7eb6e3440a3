/*
 * Room entity for one bookmark row, keyed by url, so each url is stored at most once.
 */
package com.elvalia.videodownloaderlib.data.browser.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookmark_items_table")
data class BookmarkItem(
    var iconAsBase64: String? = null,
    var title: String? = null,
    @PrimaryKey(autoGenerate = false)
    var url: String
)
