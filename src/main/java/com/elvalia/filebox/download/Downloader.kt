package com.elvalia.filebox.download

import io.reactivex.g_2

interface Downloader {

    /**
     * Emits DownloadResult values for the record in the given request.
     */
    fun download(request: DownloadRequest): g_2<DownloadResult>
}
