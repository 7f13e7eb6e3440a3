/*
 * Turns a request into a single TikTok download entry with a measured file size, reported as a
 * stream of results. fetchVideoInfo wraps emitTikTokInfo in a cold Observable, so no work starts
 * until someone subscribes. The emitter first gets Downloading(0f). It then ends with Completed,
 * holding the entries larger than 1024 bytes, or with Error, and onComplete follows either one.
 */
package com.elvalia.videodownloaderlib.network.extractor

import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoRequest
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoResult
import com.elvalia.videodownloaderlib.network.downloader.DownloaderClient
import com.elvalia.videodownloaderlib.util.extensions.emitIfNotDisposed
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TikTokVideoInfoProvider {

    fun fetchVideoInfo(videoDownloader: DownloaderClient, videoInfoRequest: VideoInfoRequest): Observable<VideoInfoResult> {
        return Observable.create { emitter ->
            emitTikTokInfo(videoInfoRequest, videoDownloader, emitter)
        }
    }

    private fun emitTikTokInfo(
        videoInfoRequest: VideoInfoRequest,
        videoDownloader: DownloaderClient,
        emitter: ObservableEmitter<VideoInfoResult>
    ) {
        try {
            emitter.emitIfNotDisposed(VideoInfoResult.Downloading(0f))
            val videoInfoList: MutableList<VideoInfo> = mutableListOf()

            // Only one entry is built. The request URL is used directly as the download URL, the
            // quality is fixed at 360 and the name carries a timestamp.
            videoInfoList.add(
                VideoInfo(
                    name = "Tiktok_${System.currentTimeMillis()}",
                    downloadUrl = videoInfoRequest.url,
                    iconUrl = videoInfoRequest.iconUrl,
                    quality = 360,
                    baseURL = videoInfoRequest.baseURL
                )
            )

            // Handing the inner subscription to setDisposable means that disposing the outer
            // stream also cancels the size request. A null download URL is passed on as an empty
            // string. Each emitted size overwrites the first entry's videoSize.
            emitter.setDisposable(Observable.fromIterable(videoInfoList)
                .flatMap { videoInfo ->
                    videoDownloader.fetchContentLength(videoInfo.downloadUrl ?: "")
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { fileSize ->
                    videoInfoList.first().videoSize = fileSize
                }
                .doOnComplete {
                    // keep only entries larger than one kilobyte
                    val filteredList = videoInfoList.filter { item ->
                        item.videoSize > 1024f
                    }
                    // For example, a reported size of 800 bytes fails the 1024 check, so Completed
                    // carries an empty list rather than an Error.
                    emitter.emitIfNotDisposed(VideoInfoResult.Completed(filteredList))
                    emitter.onComplete()
                }
                .subscribe({}, { throwable ->
                    emitter.emitIfNotDisposed(VideoInfoResult.Error(throwable as? Exception ?: Exception(throwable)))
                    emitter.onComplete()
                }))
        } catch (exception: Exception) {
            emitter.emitIfNotDisposed(VideoInfoResult.Error(exception))
            emitter.onComplete()
        }
    }
}
