package com.elvalia.filebox.core

import com.elvalia.filebox.core.sync.ContentLengthType
import java.io.File

/**
 * A file the FileBox holds: the url it came from, where it is stored, when it was downloaded, its
 * length and the server's etag (one row of record_entity).
 */
data class DownloadRecord(
    val url: String,
    val filePath: String,
    val fileName: String,
    val fileExtension: String,
    val encodedFileName: String,
    val timestamp: Long,
    val contentLength: Long,
    val lastReadAt: Long,
    val etag: String
) {

    /**
     * The empty record, which stands for "no record for this url".
     */
    val isInvalid: Boolean
        get() = url.isEmpty()

    /**
     * The stored file's path while the file is there to read, else null.
     */
    fun getReadableFilePath(): String? = filePath.takeIf { File(it).canRead() }

    companion object {
        fun empty(): DownloadRecord =
            DownloadRecord("", "", "", "", "", 0L, ContentLengthType.UNKNOWN.value, 0L, "")
    }
}
