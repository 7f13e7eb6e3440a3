package com.elvalia.fontslib.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/*
    SavedFont Room entity
    Which keeps 'saved fonts'
 */
@Entity(tableName = "saved_fonts")
class SavedFont(@PrimaryKey val fontId: String)
