/*
 * Room database for the saved_fonts table at schema version 1, giving out its DAO.
 */
package com.elvalia.fontslib.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [SavedFont::class], version = 1)
abstract class SavedFontDatabase : RoomDatabase() {

    /*
        Saved fonts database.
     */
    abstract fun getSavedFontDao(): SavedFontDao
}
