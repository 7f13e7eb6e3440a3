package com.elvalia.filebox.core.sync

import com.elvalia.filebox.core.DownloadRecord
import io.reactivex.functions.BiFunction
import java.io.File

/**
 * Finds records that do not have an existing or valid file.
 *
 * A record is considered invalid when no file exists for its path.
 * If the file exists but is smaller than the expected size,
 * the record is also considered invalid.
 */
class OrphanedRecordFinder : BiFunction<List<DownloadRecord>, List<File>, List<DownloadRecord>> {
    override fun apply(records: List<DownloadRecord>, files: List<File>): List<DownloadRecord> {
        return findOrphanedRecords(records, files)
    }

    /**
     * Uses the same matching rules as UnrecordedFileFilter, but reports records instead of files.
     */
    fun findOrphanedRecords(records: List<DownloadRecord>, files: List<File>): List<DownloadRecord> {
        val fileMap = HashMap<String, File>()
        for (file in files) {
            // Files with the same absolute path collapse into one entry.
            fileMap[file.absolutePath] = file
        }

        val invalidRecords = ArrayList<DownloadRecord>()
        for (record in records) {
            val file = fileMap[record.filePath]
            if (file == null) {
                invalidRecords.add(record)
                continue
            }

            // With an unknown expected length, a record is kept whenever its file exists.
            if (isUnknownLength(record.contentLength)) {
                continue
            }

            // A 900-byte file for a record expecting 1000 bytes marks the record invalid.
            if (isSmallerThanRecord(file, record)) {
                invalidRecords.add(record)
            }
        }

        return invalidRecords
    }

    private fun isSmallerThanRecord(file: File, record: DownloadRecord): Boolean {
        return file.length() < record.contentLength
    }

    private fun isUnknownLength(length: Long): Boolean {
        return length == ContentLengthType.UNKNOWN.value
    }
}
