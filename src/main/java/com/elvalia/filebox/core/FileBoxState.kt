/*
 * Sealed set of states, each wrapping a download record: queued, progress with a fractional value,
 * completed, or failed with its throwable.
 */
package com.elvalia.filebox.core

sealed class FileBoxState(open val record: DownloadRecord) {

    class Queued(record: DownloadRecord) : FileBoxState(record)

    class Progress(record: DownloadRecord, val progress: Float) : FileBoxState(record)

    class Completed(record: DownloadRecord) : FileBoxState(record)

    class Failed(record: DownloadRecord, val throwable: Throwable) : FileBoxState(record)
}
