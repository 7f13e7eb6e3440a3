/*
 * Builds the saved-fonts database on the first call and returns that cached instance afterwards,
 * whatever context is passed later.
 */
package com.elvalia.fontslib.db

import android.content.Context
import androidx.room.Room

object SavedFontDatabaseProvider {

    private var database: SavedFontDatabase? = null

    /*
        Creates database if it is not created.
     */
    fun getDatabase(context: Context): SavedFontDatabase {
        if (database == null) {
            // A package named com.example yields the file com.example_saved_font_db; a schema
            // version change drops the data instead of migrating it.
            database = Room.databaseBuilder(context, SavedFontDatabase::class.java, "${context.packageName}_saved_font_db")
                                                    .fallbackToDestructiveMigration()
                                                    .build()
        }

        return database!!
    }
}
