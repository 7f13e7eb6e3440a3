/*
 * Adapts the two lists from Single.zip into an InvalidDataState, with the first argument becoming
 * invalidFiles and the second invalidRecords. This matches SyncManager, which zips unrecorded
 * files before orphaned records.
 */
package com.elvalia.filebox.core.sync

import com.elvalia.filebox.core.DownloadRecord
import com.elvalia.filebox.core.sync.invalid.InvalidDataState
import io.reactivex.functions.BiFunction
import java.io.File

/**
 * Combines invalid files and invalid records into an invalid data state.
 */
class SyncPairZipper : BiFunction<List<File>, List<DownloadRecord>, InvalidDataState> {
    override fun apply(unrecordedFiles: List<File>, orphanedRecords: List<DownloadRecord>): InvalidDataState {
        return combine(unrecordedFiles, orphanedRecords)
    }

    /**
     * apply only delegates here, and the lists are passed on without filtering.
     */
    fun combine(unrecordedFiles: List<File>, orphanedRecords: List<DownloadRecord>): InvalidDataState {
        return InvalidDataState(
            invalidFiles = unrecordedFiles,
            invalidRecords = orphanedRecords
        )
    }
}
