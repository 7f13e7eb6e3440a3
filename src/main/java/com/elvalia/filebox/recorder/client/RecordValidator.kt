/*
 * Decides whether a stored record can be reused: not marked invalid, still within its time to
 * live, and its file still on disk.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.DownloadRecord
import java.io.File
import java.util.Calendar

internal class RecordValidator constructor(private val timeToLive: Long) {

    fun isRecoverable(downloadRecord: DownloadRecord): Boolean {
        return if (downloadRecord.isInvalid) false else !isExpired(downloadRecord) && fileExists(
            downloadRecord
        )
    }

    private fun isExpired(downloadRecord: DownloadRecord): Boolean {
        val earlier = Calendar.getInstance()
        earlier.timeInMillis = downloadRecord.timestamp
        // timeToLive is in milliseconds but is added as whole seconds, so 90500 ms adds 90 s; the
        // record counts as expired only when now is strictly after that moment.
        earlier.add(Calendar.SECOND, (timeToLive / 1000).toInt())
        val earlierDate = earlier.time

        val nowDate = Calendar.getInstance()
        return nowDate.time.after(earlierDate)
    }

    private fun fileExists(downloadRecord: DownloadRecord): Boolean {
        return File(downloadRecord.filePath).exists()
    }
}
