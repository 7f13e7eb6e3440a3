/*
 * Per-url download outcome: in progress with a fraction, downloaded to a local path, or failed
 * with its error.
 */
package com.elvalia.japperlib.data.download.combine.model

sealed class DownloadResponseItem(val url: String) {
    class Progress(url: String, val progress: Float) : DownloadResponseItem(url)
    class Downloaded(url: String, val downloadedPath: String) : DownloadResponseItem(url)
    class Failed(url: String, val error: Throwable) : DownloadResponseItem(url)
}
