/*
 * Events a download stream emits for a record: start with offset and length, progress counts,
 * completion with offset, length and etag, or failure with its error. Each subclass overrides
 * record as its own property.
 */
package com.elvalia.filebox.download

import com.elvalia.filebox.core.DownloadRecord

sealed class DownloadResult(open val record: DownloadRecord) {

    class Started(override val record: DownloadRecord, val offset: Long, val length: Long) :
        DownloadResult(record)

    class Progress(override val record: DownloadRecord, val bytesDone: Long, val totalBytes: Long) :
        DownloadResult(record)

    class Completed(override val record: DownloadRecord, val offset: Long, val length: Long, val etag: String) :
        DownloadResult(record)

    class Failed(override val record: DownloadRecord, val error: Throwable) :
        DownloadResult(record)
}
