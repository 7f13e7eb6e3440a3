package com.elvalia.filebox.core

import java.io.File

/**
 * The outcome of a [FileBatchRequest].
 */
sealed class FileBatchResult {

    class Success(val fileBoxResponseList: List<FileBoxState>) : FileBatchResult()

    object Failure : FileBatchResult()
}

/**
 * The stored file's path while the file is there to read, else null.
 */
fun DownloadRecord.getReadableFilePath(): String? = filePath.takeIf { File(it).canRead() }
