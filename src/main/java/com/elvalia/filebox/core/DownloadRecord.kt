package com.elvalia.filebox.core

/**
 * A file the FileBox holds: the url it came from and where it is stored.
 */
data class DownloadRecord(
    val url: String,
    val filePath: String
)
