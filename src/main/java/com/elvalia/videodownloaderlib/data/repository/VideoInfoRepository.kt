/*
 * Routes a video-info request to one of six platform fetchers, chosen by its SocialMediaType. Each
 * fetcher gets the same shared DownloaderClient, and its Observable is returned unchanged.
 */
package com.elvalia.videodownloaderlib.data.repository

import com.elvalia.videodownloaderlib.data.app.SocialMediaType
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoRequest
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoResult
import com.elvalia.videodownloaderlib.network.downloader.DownloaderClient
import com.elvalia.videodownloaderlib.network.extractor.DailyMotionInfoFetcher
import com.elvalia.videodownloaderlib.network.extractor.FacebookInfoFetcher
import com.elvalia.videodownloaderlib.network.extractor.InstagramInfoFetcher
import com.elvalia.videodownloaderlib.network.extractor.TikTokVideoInfoProvider
import com.elvalia.videodownloaderlib.network.extractor.TwitterVideoInfoProvider
import com.elvalia.videodownloaderlib.network.extractor.VideoInfoLoader
import io.reactivex.Observable

/**
 * All dependencies are injected: one fetcher per platform, plus the downloader client they share.
 */
class VideoInfoRepository(
        private val videoDownloader: DownloaderClient,
        private val twitterVideoInfoDataSource: TwitterVideoInfoProvider,
        private val instagramVideoInfoDataSource: InstagramInfoFetcher,
        private val facebookVideoInfoDataSource: FacebookInfoFetcher,
        private val dailyMotionVideoInfoDataSource: DailyMotionInfoFetcher,
        private val vimeoVideoInfoDataSource: VideoInfoLoader,
        private val tiktokVideoInfoDataSource: TikTokVideoInfoProvider
) {

    fun getVideoInfo(videoInfoRequest: VideoInfoRequest): Observable<VideoInfoResult> {
        // This when is an expression, so it must cover every SocialMediaType; adding a type fails
        // to compile until it gets a branch here. There is no fallback, and nothing here adds
        // caching, retries or error mapping.
        return when (videoInfoRequest.socialMediaType) {
            SocialMediaType.TWITTER -> twitterVideoInfoDataSource.fetchVideoInfo(videoDownloader, videoInfoRequest)
            SocialMediaType.INSTAGRAM -> instagramVideoInfoDataSource.fetchVideoInfo(videoDownloader, videoInfoRequest)
            SocialMediaType.FACEBOOK -> facebookVideoInfoDataSource.fetchVideoInfo(videoDownloader, videoInfoRequest)
            SocialMediaType.DAILY_MOTION -> dailyMotionVideoInfoDataSource.fetchVideoInfo(videoDownloader, videoInfoRequest)
            SocialMediaType.VIMEO -> vimeoVideoInfoDataSource.fetchVideoInfo(videoDownloader, videoInfoRequest)
            SocialMediaType.TIKTOK -> tiktokVideoInfoDataSource.fetchVideoInfo(videoDownloader, videoInfoRequest)
        }
    }
}
