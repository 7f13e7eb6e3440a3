/*
 * Turns a tweet URL into a list of downloadable MP4 variants with their file sizes. requestTweet
 * looks the tweet up through the Twitter API client, using the ID parsed from the request URL, and
 * its callback passes the tweet to processTweetResult. That method checks the media and builds one
 * VideoInfo per MP4 variant. It then sorts them highest quality first and fetches each content
 * length in turn. The emitter sees Downloading(0f), then Completed or Error, each followed by
 * onComplete.
 */
package com.elvalia.videodownloaderlib.network.extractor

import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoRequest
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoResult
import com.elvalia.videodownloaderlib.network.downloader.DownloaderClient
import com.elvalia.videodownloaderlib.util.extensions.emitIfNotDisposed
import com.elvalia.videodownloaderlib.util.stream.VideoUrlParser
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiClient
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.Tweet
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TwitterVideoInfoProvider(
    private val twitterClient: TwitterApiClient,
    private val twitterDataExtractor: VideoUrlParser
) {

    fun fetchVideoInfo(videoDownloader: DownloaderClient, videoInfoRequest: VideoInfoRequest): Observable<VideoInfoResult> {
        return Observable.create { emitter ->
            requestTweet(videoInfoRequest, videoDownloader, emitter)
        }
    }

    private fun requestTweet(
        videoInfoRequest: VideoInfoRequest,
        videoDownloader: DownloaderClient,
        emitter: ObservableEmitter<VideoInfoResult>
    ) {
        try {
            emitter.emitIfNotDisposed(VideoInfoResult.Downloading(0f))

            // enqueue is asynchronous, so exceptions raised inside the callbacks are not caught by
            // this try block. processTweetResult therefore has its own try/catch.
            twitterClient.statusesService.show(
                twitterDataExtractor.parseVideoId(videoInfoRequest.url),
                null,
                null,
                null
            ).enqueue(object : Callback<Tweet>() {
                override fun success(result: Result<Tweet>?) {
                    if (result != null) {
                        processTweetResult(emitter, result, videoDownloader, videoInfoRequest)
                    }
                }

                override fun failure(exception: TwitterException?) {
                    // The TwitterException is wrapped in a plain Exception so it fits
                    // VideoInfoResult.Error.
                    emitter.emitIfNotDisposed(VideoInfoResult.Error(Exception(exception)))
                    emitter.onComplete()
                }
            })
        } catch (exception: Exception) {
            emitter.emitIfNotDisposed(VideoInfoResult.Error(exception))
            emitter.onComplete()
        }
    }

    private fun processTweetResult(
        emitter: ObservableEmitter<VideoInfoResult>,
        tweetResult: Result<Tweet>,
        videoDownloader: DownloaderClient,
        videoInfoRequest: VideoInfoRequest
    ) {
        try {
            if (tweetResult.data.extendedEntities == null && tweetResult.data.entities.media == null) {
                emitter.emitIfNotDisposed(VideoInfoResult.Error(Exception("No Media Found")))
                emitter.onComplete()
            } else {
                val entities = tweetResult.data.extendedEntities.media
                // If hasNonVideoMedia reports true for the extended media list, the same "No Media
                // Found" error is emitted and nothing is measured.
                if (twitterDataExtractor.hasNonVideoMedia(entities)) {
                    emitter.emitIfNotDisposed(VideoInfoResult.Error(Exception("No Media Found")))
                    emitter.onComplete()
                } else {
                    var videoInfoList = mutableListOf<VideoInfo>()

                    // Only the first media item's variants are read. Each variant that
                    // isMp4Variant accepts becomes one entry, sharing that item's thumbnail and
                    // duration, with its quality parsed from the variant URL.
                    for (variant in tweetResult.data.extendedEntities.media[0].videoInfo.variants) {
                        if (twitterDataExtractor.isMp4Variant(variant)) {
                            videoInfoList.add(
                                VideoInfo(
                                    name = "Twitter_${System.currentTimeMillis()}",
                                    downloadUrl = variant.url,
                                    iconUrl = tweetResult.data.extendedEntities.media[0].mediaUrlHttps,
                                    durationInMilliSeconds = tweetResult.data.extendedEntities.media[0].videoInfo.durationMillis,
                                    baseURL = videoInfoRequest.baseURL,
                                    quality = twitterDataExtractor.parseResolution(variant.url)
                                )
                            )
                        }
                    }

                    // videoSizeList collects sizes in the order they arrive. Because concatMap
                    // subscribes to one fetchContentLength at a time, the n-th size belongs to the
                    // n-th entry of the sorted list.
                    var videoSizeList: MutableList<Float> = mutableListOf()
                    // highest quality first
                    videoInfoList = videoInfoList.sortedWith(VideoQualityComparator()).toMutableList()

                    Observable.fromIterable(videoInfoList)
                        .concatMap { videoInfo ->
                            videoDownloader.fetchContentLength(videoInfo.downloadUrl ?: "")
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete {
                            videoSizeList = videoSizeList.toList().toMutableList()
                            // Sizes are written back by index. For example, sorted entries [720,
                            // 360] with sizes [5000000, 900] receive 5000000 and 900, and the 360
                            // entry is then dropped by the 1024-byte filter.
                            for ((index, size) in videoSizeList.withIndex()) {
                                videoInfoList[index].videoSize = size
                            }
                            // keep only entries larger than one kilobyte
                            val filteredList = videoInfoList.filter { item ->
                                item.videoSize > 1024f
                            }
                            emitter.emitIfNotDisposed(VideoInfoResult.Completed(filteredList))
                            emitter.onComplete()
                        }
                        .subscribe({ fileSize ->
                            videoSizeList.add(fileSize)
                        }, { error ->
                            emitter.emitIfNotDisposed(VideoInfoResult.Error(Exception(error)))
                            // Any failed size request ends the whole lookup with Error. Sizes
                            // already collected are discarded, because doOnComplete never runs.
                            emitter.onComplete()
                        })
                }
            }
        } catch (exception: Exception) {
            // Exceptions thrown while reading the tweet model, such as a null field being
            // dereferenced, end up here and are emitted as Error.
            emitter.emitIfNotDisposed(VideoInfoResult.Error(exception))
            emitter.onComplete()
        }
    }

    /**
     * Orders entries by descending quality, since compareValues is called with the arguments
     * swapped; for example, 720 sorts before 360.
     */
    class VideoQualityComparator : Comparator<VideoInfo> {
        override fun compare(first: VideoInfo, second: VideoInfo): Int {
            return compareValues(second.quality, first.quality)
        }
    }
}
