/*
 * Builds each of the library's ViewModels with its dependencies from one Context. create checks a
 * chain of isAssignableFrom tests and returns from the first branch that matches, or throws if
 * none does. The file downloader instance, browser database and preference holder are fetched at
 * the start of every call, before the branch is known. Repositories and helpers such as FileSaver
 * are created new for each ViewModel built, so no two ViewModels share one through this factory.
 */
package com.elvalia.videodownloaderlib.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.videodownloaderlib.data.browser.db.BrowserDatabase
import com.elvalia.videodownloaderlib.data.file.FileDownloaderInstanceCreator
import com.elvalia.videodownloaderlib.data.repository.BrowserDatabaseRepository
import com.elvalia.videodownloaderlib.data.repository.PrivateVideoRepository
import com.elvalia.videodownloaderlib.data.repository.SavedVideoRepository
import com.elvalia.videodownloaderlib.data.repository.VideoInfoRepository
import com.elvalia.videodownloaderlib.network.downloader.FileSaver
import com.elvalia.videodownloaderlib.network.extractor.DailyMotionInfoFetcher
import com.elvalia.videodownloaderlib.network.extractor.FacebookInfoFetcher
import com.elvalia.videodownloaderlib.network.extractor.InstagramInfoFetcher
import com.elvalia.videodownloaderlib.network.extractor.TikTokVideoInfoProvider
import com.elvalia.videodownloaderlib.network.extractor.TwitterVideoInfoProvider
import com.elvalia.videodownloaderlib.network.extractor.VideoInfoLoader
import com.elvalia.videodownloaderlib.util.cache.PreferenceHolder
import com.elvalia.videodownloaderlib.util.stream.PlaylistParser
import com.elvalia.videodownloaderlib.util.stream.VideoUrlParser
import com.twitter.sdk.android.core.TwitterCore

class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * A branch matches when the requested class is that ViewModel or one of its supertypes. For
     * example, requesting ViewModel itself matches the first branch and returns a
     * PreferencesViewModel. Adding a branch means adding both the check and the construction here,
     * and the unchecked cast relies on the check having matched.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // This is fetched on every call, even for ViewModels that never use it.
        val fileDownloaderInstance =
            FileDownloaderInstanceCreator.getFileDownloaderInstance(context)

        val browserDatabase = BrowserDatabase.getInstance(context)
        // Every branch that needs preferences gets this same object for the current call.
        val liveSharedPreferences = PreferenceHolder.obtain(context)

        if (modelClass.isAssignableFrom(PreferencesViewModel::class.java)) {
            return PreferencesViewModel(liveSharedPreferences) as T
        }

        if (modelClass.isAssignableFrom(BrowserViewModel::class.java)) {
            return BrowserViewModel(liveSharedPreferences) as T
        }

        // The CommonViewModel, BookmarkViewModel and HistoryViewModel branches each build a new
        // repository from the same two DAOs of the shared database.
        if (modelClass.isAssignableFrom(CommonViewModel::class.java)) {
            val historyDao = browserDatabase.historyDao()
            val bookmarkDao = browserDatabase.bookmarkDao()
            val browserDatabaseRepository =
                BrowserDatabaseRepository(historyDao, bookmarkDao)
            return CommonViewModel(liveSharedPreferences, browserDatabaseRepository) as T
        }

        if (modelClass.isAssignableFrom(DirectoryBrowserViewModel::class.java)) {
            return DirectoryBrowserViewModel(liveSharedPreferences) as T
        }

        if (modelClass.isAssignableFrom(DownloadListViewModel::class.java)) {
            return DownloadListViewModel(liveSharedPreferences, fileDownloaderInstance) as T
        }

        if (modelClass.isAssignableFrom(WhatsAppStatusViewModel::class.java)) {
            // A new FileSaver is made for each ViewModel. The FileSaveViewModel branch does the
            // same.
            val fileSaver = FileSaver(context)
            return WhatsAppStatusViewModel(liveSharedPreferences, fileSaver) as T
        }

        if (modelClass.isAssignableFrom(FileSaveViewModel::class.java)) {
            val fileSaver = FileSaver(context)
            return FileSaveViewModel(liveSharedPreferences, fileSaver) as T
        }

        if (modelClass.isAssignableFrom(VideoInfoViewModel::class.java)) {

            //twitter info provider
            val twitterApiClient = TwitterCore.getInstance().apiClient
            // TwitterCore is touched only in this branch, so Twitter's client is needed only when
            // VideoInfoViewModel is requested.
            val twitterVideoUrlParser = VideoUrlParser()
            val twitterVideoInfoProvider =
                TwitterVideoInfoProvider(twitterApiClient, twitterVideoUrlParser)

            //instagram info provider
            val instagramInfoFetcher = InstagramInfoFetcher()
            val facebookInfoFetcher = FacebookInfoFetcher()
            val playlistParser = PlaylistParser()
            // Of the fetchers built here, only the DailyMotion one takes a dependency, the
            // PlaylistParser.
            val dailyMotionInfoFetcher = DailyMotionInfoFetcher(playlistParser)

            val videoInfoLoader = VideoInfoLoader()
            val tikTokVideoInfoProvider = TikTokVideoInfoProvider()

            // The arguments are positional, so their order must match the repository's
            // constructor.
            val videoInfoRepository = VideoInfoRepository(
                fileDownloaderInstance, twitterVideoInfoProvider, instagramInfoFetcher,
                facebookInfoFetcher, dailyMotionInfoFetcher, videoInfoLoader, tikTokVideoInfoProvider
            )
            return VideoInfoViewModel(videoInfoRepository) as T
        }


        // SavedVideosViewModel and PrivateVideoAddingViewModel each get a separate SavedVideoRepository.
        if (modelClass.isAssignableFrom(SavedVideosViewModel::class.java)) {
            // Each request builds a new repository, so two SavedVideosViewModel instances share
            // nothing through it either.
            val savedVideoRepository =
                SavedVideoRepository(context)
            return SavedVideosViewModel(savedVideoRepository, liveSharedPreferences) as T
        }

        if (modelClass.isAssignableFrom(PinSetupViewModel::class.java)) {
            return PinSetupViewModel(liveSharedPreferences) as T
        }

        if (modelClass.isAssignableFrom(PrivateFolderViewModel::class.java)) {
            val privateVideoRepository =
                PrivateVideoRepository(
                    context
                )
            // Of all the ViewModels built here, only this one is given the Context itself, in
            // addition to its repository.
            return PrivateFolderViewModel(
                context,
                privateVideoRepository,
                liveSharedPreferences
            ) as T
        }

        if (modelClass.isAssignableFrom(PrivateVideoAddingViewModel::class.java)) {
            val savedVideoRepository =
                SavedVideoRepository(context)
            // This gets the repository only, with no preferences, unlike SavedVideosViewModel.
            return PrivateVideoAddingViewModel(savedVideoRepository) as T
        }

        if (modelClass.isAssignableFrom(ModifyPinViewModel::class.java)) {
            return ModifyPinViewModel(liveSharedPreferences) as T
        }

        if (modelClass.isAssignableFrom(BookmarkViewModel::class.java)) {
            val historyDao = browserDatabase.historyDao()
            val bookmarkDao = browserDatabase.bookmarkDao()
            val browserDatabaseRepository =
                BrowserDatabaseRepository(historyDao, bookmarkDao)
            return BookmarkViewModel(browserDatabaseRepository) as T
        }

        if (modelClass.isAssignableFrom(HistoryViewModel::class.java)) {
            val historyDao = browserDatabase.historyDao()
            val bookmarkDao = browserDatabase.bookmarkDao()
            val browserDatabaseRepository =
                BrowserDatabaseRepository(historyDao, bookmarkDao)
            return HistoryViewModel(browserDatabaseRepository) as T
        }

        // Reached for any class not matched above, including ViewModels of this package that have
        // no branch.
        throw IllegalStateException("Can not construct this")
    }
}
