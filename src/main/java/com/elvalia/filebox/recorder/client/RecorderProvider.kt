/*
 * Lazily builds one Room database named after the app package, wraps it in a RoomRecorder and
 * returns that same store to every later caller. A schema change with no migration wipes the
 * database instead of failing, and the callback logs each wipe.
 */
package com.elvalia.filebox.recorder.client

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.recorder.RecordStore
import java.sql.SQLWarning

internal object RecorderProvider {

    private var recorder: RecordStore? = null

    /**
     * Synchronized so concurrent first calls cannot build two databases over the same file.
     */
    @Synchronized
    fun getRecorder(context: Context): RecordStore {
        if (recorder == null) {
            val db = Room.databaseBuilder(
                context,
                RecordDatabase::class.java,
                "${context.packageName}_box_db"
            )
                .addCallback(DatabaseCallback())
                .fallbackToDestructiveMigration()
                .build()

            recorder = RoomRecorder(
                mapper = RecordMapper(),
                database = db
            )
        }
        return recorder!!
    }

    // Reports when Room had to wipe the database instead of migrating it.
    class DatabaseCallback : RoomDatabase.Callback() {
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)
            FileBox.ErrorReporter.log(SQLWarning("Database fallback happened. ${db.path} "))
        }
    }
}
