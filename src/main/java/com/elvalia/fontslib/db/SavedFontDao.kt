package com.elvalia.fontslib.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 *  Data access object interface for "saved fonts" table.
 */
@Dao
interface SavedFontDao {

    /*
        Inserts a new [SavedFont] object into database.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(savedFont: SavedFont): Completable

    /*
        Gets all [SavedFont] objects from database.
     */
    @Query("SELECT * FROM saved_fonts")
    fun getAll(): Flowable<List<SavedFont>>
}
