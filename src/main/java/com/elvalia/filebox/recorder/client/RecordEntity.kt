package com.elvalia.filebox.recorder.client

/**
 * One row of record_entity (see RecordDatabase_Impl): [timestamp] is created_at, [size] is
 * file_total_length.
 */
internal data class RecordEntity(
    val url: String,
    val fileName: String,
    val fileExtension: String,
    val encodedFileName: String,
    val filePath: String,
    val timestamp: Long,
    val size: Long,
    val lastReadAt: Long,
    val etag: String
)
