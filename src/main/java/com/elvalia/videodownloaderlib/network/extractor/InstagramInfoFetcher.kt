/*
 * Wraps a single direct video URL into one VideoInfo entry, looks up its content length and
 * reports the outcome as a stream of VideoInfoResult. The entry is given a fixed quality of 360
 * and a name built from the current time in milliseconds. After a zero-progress Downloading
 * result, the size request runs on the IO scheduler. addSize records the size on the entry on the
 * main thread, and completeWithSizes emits Completed. Failures emit an Error result followed by
 * onComplete instead of terminating with onError.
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

class InstagramInfoFetcher {

    /**
     * Checks, generates and returns video info from instagram
     */
    fun fetchVideoInfo(
        videoDownloader: DownloaderClient,
        videoInfoRequest: VideoInfoRequest
    ): Observable<VideoInfoResult> {
        return Observable.create { emitter ->
            emitInstagramInfo(videoInfoRequest, videoDownloader, emitter)
        }
    }

    private fun emitInstagramInfo(
        videoInfoRequest: VideoInfoRequest,
        videoDownloader: DownloaderClient,
        emitter: ObservableEmitter<VideoInfoResult>
    ) {
        try {
            emitter.emitIfNotDisposed(
                VideoInfoResult.Downloading(
                    0.0f
                )
            )
            val videoInfoList = mutableListOf<VideoInfo>()
            videoInfoList.add(
                VideoInfo(
                    baseURL = videoInfoRequest.baseURL,
                    downloadUrl = videoInfoRequest.url,
                    name = "Instagram_${System.currentTimeMillis()}",
                    iconUrl = videoInfoRequest.iconUrl,
                    quality = 360
                )
            )
            // setDisposable links the size request to the returned Observable, so disposing the
            // caller's subscription cancels it. The empty onNext handler is enough because
            // doOnNext already records each size.
            emitter.setDisposable(Observable.fromIterable(videoInfoList)
                .flatMap { videoInfo -> requestContentLength(videoDownloader, videoInfo) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { addSize(videoInfoList, it) }
                .doOnComplete { completeWithSizes(emitter, videoInfoList) }
                .subscribe({ }, { error ->
                    emitter.emitIfNotDisposed(
                        VideoInfoResult.Error(
                            Exception(error)
                        )
                    )
                    // Every error is wrapped in a new Exception, even one that already is an
                    // Exception, with the original as its cause; onComplete then ends the stream.
                    emitter.onComplete()
                }))
        } catch (exception: Exception) {
            // Only exceptions thrown while building and subscribing the chain reach this branch.
            emitter.emitIfNotDisposed(
                VideoInfoResult.Error(
                    exception
                )
            )
            emitter.onComplete()
        }
    }

    private fun requestContentLength(
        videoDownloader: DownloaderClient,
        info: VideoInfo
    ): Observable<Float> {
        return videoDownloader.fetchContentLength(info.downloadUrl ?: "")

    }

    private fun addSize(videoInfoList: MutableList<VideoInfo>, size: Float) {
        // The list built above holds exactly one entry, so each reported size overwrites that
        // entry's size.
        val item = videoInfoList.first()
        item.videoSize = size
    }

    private fun completeWithSizes(
        emitter: ObservableEmitter<VideoInfoResult>,
        videoInfoList: List<VideoInfo>
    ) {
        // An entry of size 1024 or less yields Completed with an empty list rather than an Error
        // result; for example, a size of 512 leaves nothing.
        val videoInfoListFiltered = videoInfoList.filter {  it.videoSize > 1024 }
        emitter.emitIfNotDisposed(VideoInfoResult.Completed(videoInfoListFiltered))
        emitter.onComplete()
    }

}
