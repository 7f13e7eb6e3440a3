/*
 * Room database whose only exposed access to records is the dao.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.RoomDatabase

internal abstract class RecordDatabase : RoomDatabase() {

    abstract fun dao(): RecordDao
}
