/*
 * Names the stages a download can be in, through success or failure.
 */
package com.elvalia.videoeditor.lib.arch.util.downloader

enum class DownloadState {
    IDLE, DOWNLOADING, DOWNLOADED, FAILED
}
