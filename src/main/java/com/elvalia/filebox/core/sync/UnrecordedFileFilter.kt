package com.elvalia.filebox.core.sync

import com.elvalia.filebox.core.DownloadRecord
import io.reactivex.functions.BiFunction
import java.io.File

/**
 * Filters files that do not have a valid record.
 *
 * A file is considered invalid when no record exists for its absolute path.
 * If the record exists but the file is smaller than the expected size,
 * the file is also considered invalid.
 */
class UnrecordedFileFilter : BiFunction<List<DownloadRecord>, List<File>, List<File>> {
    override fun apply(records: List<DownloadRecord>, files: List<File>): List<File> {
        return selectUnrecordedFiles(records, files)
    }

    /**
     * A file matches a record only when its absolute path equals record.filePath exactly.
     */
    fun selectUnrecordedFiles(records: List<DownloadRecord>, files: List<File>): List<File> {
        val recordMap = HashMap<String, DownloadRecord>()
        for (record in records) {
            // With duplicate paths, the last record wins.
            recordMap[record.filePath] = record
        }

        val invalidFiles = ArrayList<File>()
        for (file in files) {
            val record = recordMap[file.absolutePath]
            if (record == null) {
                invalidFiles.add(file)
                continue
            }

            // With an unknown expected length, a recorded file is kept whatever its size.
            if (isUnknownLength(record.contentLength)) {
                continue
            }

            // Equal or larger files are kept; a 900-byte file against 1000 expected is invalid.
            if (isSmallerThanRecord(file, record)) {
                invalidFiles.add(file)
            }
        }

        return invalidFiles
    }

    private fun isSmallerThanRecord(file: File, record: DownloadRecord): Boolean {
        return file.length() < record.contentLength
    }

    private fun isUnknownLength(length: Long): Boolean {
        return length == ContentLengthType.UNKNOWN.value
    }
}
