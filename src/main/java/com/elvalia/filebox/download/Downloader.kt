/*
 * Starts a download; each request yields an RxJava Flowable of DownloadResult events.
 */
package com.elvalia.filebox.download

import io.reactivex.Flowable

interface Downloader {

    fun download(request: DownloadRequest): Flowable<DownloadResult>
}
