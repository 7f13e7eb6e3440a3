/*
 * Wraps the download record that is passed to Downloader.download.
 */
package com.elvalia.filebox.download

import com.elvalia.filebox.core.DownloadRecord

data class DownloadRequest(val record: DownloadRecord)
