/*
 * Chooses where FileDownloader saves files: the app cache or a shared external folder.
 */
package com.elvalia.videoeditor.lib.arch.util.downloader

enum class DownloadLocation {
    CACHE, EXTERNAL
}
