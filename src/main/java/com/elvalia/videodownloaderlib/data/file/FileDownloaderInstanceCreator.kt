/*
 * Keeps one shared DownloaderClient for the process, creating it on the first request and
 * returning it on every later call.
 */
package com.elvalia.videodownloaderlib.data.file

import android.content.Context
import com.elvalia.videodownloaderlib.network.downloader.DownloaderClient

class FileDownloaderInstanceCreator {

    companion object {

        private var instance: DownloaderClient? = null

        /**
         * The context matters only on the first call, which builds the client; later calls ignore
         * it.
         */
        fun getFileDownloaderInstance(context: Context): DownloaderClient {
            return if (instance == null) {
                instance = DownloaderClient(context)
                instance!!
            } else {
                instance!!
            }
        }
    }
}
