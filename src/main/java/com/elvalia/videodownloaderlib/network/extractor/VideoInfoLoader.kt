/*
 * Loads downloadable video variants for a Vimeo page as a stream of results. It first emits
 * Downloading(0.0), then fetches the Vimeo config, turns each progressive file into a VideoInfo,
 * and fetches each file's content length one at a time before emitting Completed. A failure at
 * either network step, or a missing config, becomes an Error result followed by completion. The
 * same emitter is handed down through every private step, and the order of the size list must
 * match the order of the sorted source list.
 */
package com.elvalia.videodownloaderlib.network.extractor

import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoRequest
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoResult
import com.elvalia.videodownloaderlib.data.vimeo.VimeoVideoConfig
import com.elvalia.videodownloaderlib.network.downloader.DownloaderClient
import com.elvalia.videodownloaderlib.util.extensions.emitIfNotDisposed
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoInfoLoader {

    fun fetchVideoInfo(
        videoDownloader: DownloaderClient,
        videoInfoRequest: VideoInfoRequest
    ): Observable<VideoInfoResult> {
        return Observable.create { emitter ->
            requestVimeoConfig(videoDownloader, videoInfoRequest, emitter)
        }
    }

    private fun requestVimeoConfig(
        videoDownloader: DownloaderClient,
        videoInfoRequest: VideoInfoRequest,
        emitter: ObservableEmitter<VideoInfoResult>
    ) {
        try {
            emitter.emitIfNotDisposed(VideoInfoResult.Downloading(0.0f))
            // Registering the config subscription on the emitter means disposing the returned
            // observable also cancels this config request.
            emitter.setDisposable(videoDownloader.fetchVimeoConfig(videoInfoRequest.url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onConfigReceived(emitter, videoDownloader, videoInfoRequest, it) },
                    { emitError(emitter, it) }
                ))
        } catch (e: Exception) {
            emitter.emitIfNotDisposed(VideoInfoResult.Error(e))
            emitter.onComplete()
        }

    }

    private fun onConfigReceived(
        emitter: ObservableEmitter<VideoInfoResult>,
        videoDownloader: DownloaderClient,
        videoInfoRequest: VideoInfoRequest,
        vimeoVideoConfig: VimeoVideoConfig?
    ) {
        if (vimeoVideoConfig != null) {
            loadVideoSizes(vimeoVideoConfig, emitter, videoDownloader, videoInfoRequest)
        } else {
            // A null config carries no cause, so the error wraps an empty Exception.
            emitter.emitIfNotDisposed(VideoInfoResult.Error(Exception()))
            emitter.onComplete()
        }
    }

    private fun emitError(emitter: ObservableEmitter<VideoInfoResult>, throwable: Throwable) {
        emitter.emitIfNotDisposed(VideoInfoResult.Error(Exception(throwable)))
        emitter.onComplete()
    }

    private fun loadVideoSizes(
        vimeoVideoConfig: VimeoVideoConfig,
        emitter: ObservableEmitter<VideoInfoResult>,
        videoDownloader: DownloaderClient,
        videoInfoRequest: VideoInfoRequest
    ) {
        val videoInfoList = ArrayList<VideoInfo>()
        // If any link in this chain is null, the list stays empty and the flow still ends with
        // Completed holding no videos.
        vimeoVideoConfig.request?.files?.progressive?.forEach {
            // Strips "p" from labels such as "720p" to get 720. A missing quality falls back to
            // 240, so such files pass the filter below.
            videoInfoList.add(
                VideoInfo(
                    name = "Vimeo_" + System.currentTimeMillis(),
                    downloadUrl = it?.url,
                    iconUrl = vimeoVideoConfig.video?.thumbs?.base
                        ?: "https://wallpaper.dog/large/961984.jpg",
                    baseURL = videoInfoRequest.baseURL,
                    quality = it?.quality?.replace("p", "", false)?.trim()?.toInt() ?: 240
                )
            )
        }

        // Drops anything under 240 and orders the rest from highest to lowest quality, for example
        // 1080, 720, 360.
        val sourceList = videoInfoList
            .filter { it.quality >= 240 }
            .sortedWith(VideoQualityComparator())
            .toMutableList()

        var videoSizeList: MutableList<Float> = ArrayList()

        // concatMap runs one size request at a time and keeps the output order, so the i-th size
        // belongs to sourceList[i].
        Observable.fromIterable(sourceList)
            .concatMap {
                requestVideoSize(videoDownloader, it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                emitCompleted(videoSizeList, emitter, sourceList)
            }
            .subscribe({ size ->
                addVideoSize(videoSizeList, size)
            }, { emitError(emitter, it) })
    }

    private fun requestVideoSize(
        videoDownloader: DownloaderClient,
        video: VideoInfo
    ): Observable<Float> {
        // A missing download URL is sent as an empty string rather than skipped.
        return videoDownloader.fetchContentLength(video.downloadUrl ?: "")
    }

    private fun emitCompleted(
        videoSizeList: MutableList<Float>,
        emitter: ObservableEmitter<VideoInfoResult>,
        videoInfoList: List<VideoInfo>
    ) {
        // Copies each size onto the video at the same position; this relies on the sequential
        // order set up by concatMap.
        videoSizeList.toList().toMutableList().forEachIndexed { index, size ->
            videoInfoList[index].videoSize = size
        }
        emitter.emitIfNotDisposed(
            VideoInfoResult.Completed(
                videoInfoList.filter { it.videoSize > 1 * 1024f }
            )
        )

        emitter.onComplete()
    }

    private fun addVideoSize(videoSizeList: MutableList<Float>, size: Float) {
        videoSizeList.add(size)
    }

    class VideoQualityComparator : Comparator<VideoInfo> {
        /**
         * Swapping the arguments gives descending order, so higher quality sorts first.
         */
        override fun compare(first: VideoInfo, second: VideoInfo): Int =
            compareValues(second.quality, first.quality)
    }
}
