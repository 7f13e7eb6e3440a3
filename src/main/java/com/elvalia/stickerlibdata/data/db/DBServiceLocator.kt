/*
 * Lazily builds one Room database and returns that same instance on later calls. If a schema
 * change has no migration, Room drops and recreates the tables. The callback then clears the
 * stored preferences too, so they never describe rows that are gone.
 */
package com.elvalia.stickerlibdata.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences

object DBServiceLocator {

    const val DB_NAME = "stickerkeyboardcom.elvalia.stickerlibdata.db"
    private lateinit var stickerKeyboardDatabase: StickerKeyboardDatabase

    fun getDatabase(context: Context): StickerKeyboardDatabase {
        if (!::stickerKeyboardDatabase.isInitialized) {
            // Uses the application context so the long-lived database does not keep a
            // shorter-lived context alive.
            stickerKeyboardDatabase = Room.databaseBuilder(
                context.applicationContext,
                StickerKeyboardDatabase::class.java,
                DB_NAME
            ).fallbackToDestructiveMigration().addCallback(
                object : RoomDatabase.Callback() {
                    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                        super.onDestructiveMigration(db)
                        StickerKeyboardPreferences(context.applicationContext).clearAllData()
                    }
                }
            ).build()
        }

        return stickerKeyboardDatabase
    }
}
