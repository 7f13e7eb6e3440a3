/*
 * Builds the one Room database holding the bookmark and history tables and hands out their DAOs.
 * getInstance creates it lazily with double-checked locking on the class and always passes the
 * application context. When the database file is first created, a callback seeds the default
 * bookmarks on a background thread.
 */
package com.elvalia.videodownloaderlib.data.browser.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.elvalia.videodownloaderlib.util.browser.BookmarkProvider

import java.util.concurrent.Executors

@Database(
    entities = [BookmarkItem::class, HistoryItem::class],
    version = 1,
    exportSchema = false
)
abstract class BrowserDatabase : RoomDatabase() {

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun historyDao(): HistoryDao

    companion object {
        /**
         * Volatile so a thread that reads a non-null INSTANCE outside the lock also sees the fully
         * built database.
         */
        @Volatile
        private var INSTANCE: BrowserDatabase? = null

        private const val HISTORY_DATABASE_NAME = "lyrebird_video_downloader_local.db"

        fun getInstance(context: Context): BrowserDatabase {
            // The outer check skips locking once built; the elvis inside the lock stops a thread
            // that waited on the lock from building a second instance.
            if (INSTANCE == null) {
                synchronized(BrowserDatabase::class.java) {
                    INSTANCE = INSTANCE ?: Room.databaseBuilder(
                        context.applicationContext,
                        BrowserDatabase::class.java,
                        HISTORY_DATABASE_NAME
                    )
                        .addCallback(object : RoomDatabase.Callback() {
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)

                                // Re-enters getInstance for the DAO, which relies on INSTANCE
                                // having been assigned before the database is first opened.
                                val bookmarkDao = getInstance(context).bookmarkDao()
                                val executor = Executors.newSingleThreadExecutor()
                                executor.execute {
                                    for (defaultBookmarkItem in BookmarkProvider.getDefaultBookmarks(
                                        context
                                    )) {
                                        // blockingAwait makes each insert finish before the next
                                        // starts on the executor's thread.
                                        bookmarkDao.insertBookmark(defaultBookmarkItem).blockingAwait()
                                    }
                                }
                                // shutdown still lets the queued seeding task run, then ends the
                                // thread.
                                executor.shutdown()
                            }
                        }).build()
                }
            }
            return INSTANCE!!
        }
    }
}
