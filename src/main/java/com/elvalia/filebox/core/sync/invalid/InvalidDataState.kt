package com.elvalia.filebox.core.sync.invalid

import com.elvalia.filebox.core.DownloadRecord
import java.io.File

/**
 * Represents invalid data states used by the synchronization flow.
 *
 * @property invalidFiles files that do not have valid records
 * @property invalidRecords records that do not have valid files
 */
data class InvalidDataState(
    val invalidFiles: List<File>,
    val invalidRecords: List<DownloadRecord>
)
