/*
 * Holds download settings; createDefault sets the buffer size to 1024.
 */
package com.elvalia.filebox.download

data class DownloaderConfig(val bufferSize: Int) {

    companion object {

        fun createDefault(): DownloaderConfig {
            return DownloaderConfig(1024)
        }
    }
}
