/*
 * Converts download records to stored entities and back, field by field, for the Room layer.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.DownloadRecord

internal class RecordMapper {

    fun toEntity(record: DownloadRecord): RecordEntity {
        // Arguments are positional, so reordering them or the constructor parameters silently
        // swaps fields of matching type; note the two calls list fields in different orders.
        return RecordEntity(
            record.url,
            record.fileName,
            record.fileExtension,
            record.encodedFileName,
            record.filePath,
            record.timestamp,
            record.contentLength,
            record.lastReadAt,
            record.etag
        )
    }

    fun toRecord(mappedRecord: RecordEntity): DownloadRecord {
        return DownloadRecord(
            mappedRecord.url,
            mappedRecord.filePath,
            mappedRecord.fileName,
            mappedRecord.fileExtension,
            mappedRecord.encodedFileName,
            mappedRecord.timestamp,
            mappedRecord.size,
            mappedRecord.lastReadAt,
            mappedRecord.etag
        )
    }
}
