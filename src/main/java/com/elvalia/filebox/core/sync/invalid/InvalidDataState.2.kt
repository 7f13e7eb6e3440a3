package com.elvalia.filebox.core.sync.invalid

import com.elvalia.filebox.core.DownloadRecord
import java.io.File

/**
 * Pairs the files and download records judged invalid in one value.
 */
data class InvalidDataState(
    val invalidFiles: List<File>,
    val invalidRecords: List<DownloadRecord>
)
