/*
 * Turns a video page URL into a list of downloadable variants with their sizes, and delivers them
 * as a stream of VideoInfoResult. The metadata reply gives the first auto-quality playlist URL,
 * and that playlist text is downloaded. The injected PlaylistParser splits it into variants, which
 * are sorted best first and sized one by one. completeWithSizes writes the sizes onto the variants
 * and emits Completed with those above 1024. The explicit failure branches each emit an Error
 * result and then complete the stream instead of calling onError.
 */
package com.elvalia.videodownloaderlib.network.extractor

import com.elvalia.videodownloaderlib.data.dailymotion.DailyMotionMetadata
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoRequest
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoResult
import com.elvalia.videodownloaderlib.network.downloader.DownloaderClient
import com.elvalia.videodownloaderlib.util.extensions.emitIfNotDisposed
import com.elvalia.videodownloaderlib.util.stream.PlaylistParser
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DailyMotionInfoFetcher(private val dailyMotionDataExtractor: PlaylistParser) {

    /**
     * Checks, generates and returns video info from dailymotion
     */
    fun fetchVideoInfo(
        videoDownloader: DownloaderClient,
        videoInfoRequest: VideoInfoRequest
    ): Observable<VideoInfoResult> {
        // Nothing is requested until a subscriber arrives, and every later step reports through
        // this same emitter.
        return Observable.create { emitter ->
            requestMetadata(videoDownloader, videoInfoRequest, emitter)
        }
    }

    private fun requestMetadata(
        videoDownloader: DownloaderClient,
        videoInfoRequest: VideoInfoRequest,
        emitter: ObservableEmitter<VideoInfoResult>
    ) {
        try {
            // A zero-progress Downloading result goes out first, so the caller sees activity
            // before any network reply arrives.
            emitter.emitIfNotDisposed(
                VideoInfoResult.Downloading(
                    0.0f
                )
            )

            // setDisposable ties the metadata request to the returned Observable, so disposing the
            // caller's subscription also cancels this request; the reply is then handled on the
            // main thread.
            emitter.setDisposable(videoDownloader.fetchDailyMotionMetadata(videoInfoRequest.url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dailyMotionMetadata ->
                    handleMetadata(
                        emitter,
                        videoDownloader,
                        videoInfoRequest,
                        dailyMotionMetadata
                    )
                }, { throwable ->
                    emitError(
                        emitter,
                        throwable
                    )
                }))
        } catch (exception: Exception) {
            // Only exceptions thrown while building and subscribing the request land here;
            // failures reported by the request itself go through emitError.
            emitter.emitIfNotDisposed(
                VideoInfoResult.Error(
                    exception
                )
            )
            emitter.onComplete()
        }
    }

    private fun handleMetadata(
        emitter: ObservableEmitter<VideoInfoResult>,
        videoDownloader: DownloaderClient,
        videoInfoRequest: VideoInfoRequest,
        dailyMotionMetadata: DailyMotionMetadata?
    ) {
        // A null metadata reply is treated as a failure, reported with an exception that has no
        // message.
        if (dailyMotionMetadata == null) {
            emitter.emitIfNotDisposed(
                VideoInfoResult.Error(
                    Exception()
                )
            )
            emitter.onComplete()
        } else {
            processMetadata(
                dailyMotionMetadata,
                emitter,
                videoDownloader,
                videoInfoRequest
            )
        }
    }

    private fun emitError(
        emitter: ObservableEmitter<VideoInfoResult>,
        t: Throwable
    ) {
        // The throwable is wrapped so that Error receives an Exception, with the original kept as
        // its cause.
        emitter.emitIfNotDisposed(VideoInfoResult.Error(Exception(t)))
        emitter.onComplete()
    }

    private fun processMetadata(
        dailyMotionMetadata: DailyMotionMetadata,
        emitter: ObservableEmitter<VideoInfoResult>,
        videoDownloader: DownloaderClient,
        videoInfoRequest: VideoInfoRequest
    ) {
        // Only the first entry of the auto quality list is used, and its URL is fetched as the
        // playlist text; a missing qualities, auto or url gives null and takes the error branch.
        val playlistUrl = dailyMotionMetadata.qualities?.auto?.first()?.url
        if (!playlistUrl.isNullOrEmpty()) {
            videoDownloader.fetchPageSource(playlistUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ playlist ->
                    resolvePosters(dailyMotionMetadata,emitter,videoDownloader,videoInfoRequest,playlist)
                }, { throwable ->
                    emitError(emitter, throwable)
                })
        } else {
            emitter.emitIfNotDisposed(VideoInfoResult.Error(Exception()))
            emitter.onComplete()
        }
    }

    private fun resolvePosters(dailyMotionMetadata: DailyMotionMetadata,emitter: ObservableEmitter<VideoInfoResult>,videoDownloader: DownloaderClient,videoInfoRequest: VideoInfoRequest,playlist: String){
        // Without a 1080 poster a fixed fallback image URL is used, so parseVariants always
        // receives a poster string.
        val posterImage = dailyMotionMetadata.posters?.jsonMember1080 ?: "https://wallpaper.dog/large/961984.jpg"
        fetchVideoSizes(posterImage, playlist, emitter,videoDownloader, videoInfoRequest.baseURL)
    }

    private fun fetchVideoSizes(
        posterImage: String,
        playlist: String,
        emitter: ObservableEmitter<VideoInfoResult>,
        videoDownloader: DownloaderClient,
        baseUrl : String
    ) {
        // The variants are sorted by quality, highest first, and this sorted list is the one that
        // later receives the sizes.
        val videoInfoList =
            dailyMotionDataExtractor.parseVariants(posterImage, playlist).sortedWith(QualityComparator())
                .toMutableList()
        val contentList = mutableListOf<Float>()
        // concatMap requests one content length at a time and keeps their order, so the n-th size
        // received belongs to the n-th sorted variant; interleaved replies would break that index
        // match.
        Observable.fromIterable(videoInfoList)
            .concatMap { videoInfo -> requestContentLength(videoDownloader,videoInfo) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { completeWithSizes(contentList, emitter,videoInfoList,baseUrl) }
            .subscribe({ addSize(contentList, it) }, { throwable -> emitError(emitter, throwable) })
    }

    private fun requestContentLength(videoDownloader: DownloaderClient,info : VideoInfo): Observable<Float> {
        return videoDownloader.fetchContentLength(info.downloadUrl ?: "")

    }

    private fun addSize(contentLengthList: MutableList<Float>, size : Float){
        contentLengthList.add(size)
    }

    private fun completeWithSizes(contentLengthList : List<Float>,emitter: ObservableEmitter<VideoInfoResult>,videoInfoList : List<VideoInfo>,baseUrl : String){
        // Sizes arrive in the order of the sorted variant list and are written onto it by index. If
        // fewer sizes than variants arrive, the later variants keep their earlier size.
        val sizeList = contentLengthList.toMutableList()
        sizeList.forEachIndexed{
                index,item ->
            run {
                videoInfoList[index].videoSize = item
                videoInfoList[index].baseURL = baseUrl
            }
        }

        // Variants of size 1024 or less are dropped; for example, sizes 2048 and 800 leave only
        // the first variant.
        val videoInfoListFiltered = videoInfoList.filter {  it.videoSize > 1024 }
        emitter.emitIfNotDisposed(VideoInfoResult.Completed(videoInfoListFiltered))
        emitter.onComplete()
    }

    private class QualityComparator : Comparator<VideoInfo> {
        /**
         * The arguments are swapped to sort in descending order, so qualities 480, 1080 and 720
         * come out as 1080, 720, 480.
         */
        override fun compare(first: VideoInfo, second: VideoInfo) =
            compareValues(second.quality, first.quality)
    }
}
