/*
 * Keeps the on-screen list of downloads in step with the results stream of a DownloaderClient.
 * Videos are queued through downloadCurrentVideo or replaceVideos, but a row only appears when the
 * client reports Started, and it leaves again on Error, Completed, removeVideo or
 * cancelSelectedVideos. Rows are matched by downloadTime rather than by equality, so every queued
 * video needs a distinct downloadTime. Each list change goes through postVideoList, which also
 * posts the empty flag, while updateSavedVideos drives selection and the screenStatus summary. The
 * results subscription starts in init and is cleared in onCleared.
 */
package com.elvalia.videodownloaderlib.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.android_core.rx.plusAssign
import com.elvalia.videodownloaderlib.data.download.DownloadRequest
import com.elvalia.videodownloaderlib.data.download.DownloadState
import com.elvalia.videodownloaderlib.data.file.FileSaveResult
import com.elvalia.videodownloaderlib.data.progress.VideoProgressUpdate
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.network.downloader.DownloaderClient
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates
import com.elvalia.videodownloaderlib.util.extensions.getSavePath
import com.elvalia.videodownloaderlib.util.extensions.isGallerySyncEnabled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DownloadListViewModel(private val liveSharedPreferences: PreferenceUpdates,
    private val videoDownloader: DownloaderClient
) : ViewModel() {
    /**
     * Holds the results-stream subscription made in init; onCleared clears it so later results no
     * longer reach this instance.
     */
    private val disposables = CompositeDisposable()
    /**
     * Replaced by a new list in cancelSelectedVideos and updateSavedVideos. Other methods change it
     * in place.
     */
    private var videoInfos: MutableList<VideoInfo> = ArrayList()
    /**
     * Posted from postVideoList only, together with emptyStateData.
     */
    private val videoListData = MutableLiveData<List<VideoInfo>>()
    /**
     * Set synchronously on the main thread for each Downloading result; carries the row index so a
     * single row can be refreshed without reposting the list.
     */
    private val progressData = MutableLiveData<VideoProgressUpdate>()
    /**
     * Video staged for downloadCurrentVideo; while null that call does nothing, and it stays set
     * afterwards, so a repeated call queues the same video again.
     */
    private var currentVideoInfo: VideoInfo? = null
    /**
     * Starts with zero selected items and outside selection mode; cancelSelectedVideos resets it
     * to this same value.
     */
    private val screenStatusData = MutableLiveData(SaveScreenStatus(0, false))
    /**
     * True at start because videoInfos starts empty.
     */
    private val emptyStateData = MutableLiveData(true)

    init {
        subscribeToDownloads()
    }

    val videoList: LiveData<List<VideoInfo>>
        get() = videoListData

    val progress: LiveData<VideoProgressUpdate>
        get() = progressData

    val screenStatus: LiveData<SaveScreenStatus>
        get() = screenStatusData

    val emptyState: LiveData<Boolean>
        get() = emptyStateData

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun bindToService() {
        videoDownloader.bindToService()
    }

    fun unbindFromService() {
        videoDownloader.unbindFromService()
    }

    fun setCurrentVideoInfo(lastVideoInfo: VideoInfo) {
        this.currentVideoInfo = lastVideoInfo
    }

    /**
     * Builds a one-file request whose target is save folder + "/" + name + ".mp4", e.g. folder
     * "/x/Videos" and name "clip" give "/x/Videos/clip.mp4". A null downloadUrl becomes an empty
     * string, and isSelected is cleared. videoInfos is not touched here; the row is added when the
     * Started result arrives.
     */
    fun downloadCurrentVideo() {
        val videoInfo = currentVideoInfo ?: return
        val request = DownloadRequest(
                listOf(getDownloadFolder() + "/" + videoInfo.name + ".mp4"),
                listOf(videoInfo.downloadUrl ?: ""),
                videoInfo.copy(isSelected = false), getPreferences().isGallerySyncEnabled()
        )

        videoDownloader.enqueueDownload(request)
    }

    fun cancelDownload(videoInfo: VideoInfo) {
        videoDownloader.cancelDownload(videoInfo)
    }

    /**
     * Drops the row and posts before cancelling, so a later Cancelled result for this video finds
     * no row and runIfListed skips it.
     */
    fun removeVideo(videoInfo: VideoInfo) {
        val index = indexOfVideo(videoInfo)
        if (index >= 0) videoInfos.removeAt(index)
        postVideoList()
        cancelDownload(videoInfo)
    }

    /**
     * Only requests cancellation; rows stay and become CANCELLED when the client reports it.
     */
    fun cancelAllDownloads() {
        for (videoInfo in videoInfos) videoDownloader.cancelDownload(videoInfo)
    }

    /**
     * cancelAllDownloads must run before clear because it walks the current list. Each item then
     * gets a strictly increasing downloadTime, so rows stay distinguishable even within one
     * millisecond: three items handled at clock 1000 get 1000, 1001 and 1002.
     */
    fun replaceVideos(items: List<VideoInfo>) {
        cancelAllDownloads()
        videoInfos.clear()
        postVideoList()
        // Long.MIN_VALUE + 1 is below any clock reading, so the first item takes the current time.
        var lastTime = Long.MIN_VALUE
        for (videoInfo in items) {
            val currentTime = maxOf(System.currentTimeMillis(), lastTime + 1)
            lastTime = currentTime
            setCurrentVideoInfo(videoInfo.copy(downloadTime = currentTime))
            downloadCurrentVideo()
        }
    }

    /**
     * Rows are removed by downloadTime match and the list is posted before the downloads are
     * cancelled; selection mode then ends with zero selected.
     */
    fun cancelSelectedVideos(selectedVideos: List<VideoInfo>) {
        videoInfos = videoInfos.filter { video ->
            !selectedVideos.any { selectedVideo ->
                selectedVideo.downloadTime == video.downloadTime
            }
        }.toMutableList()

        postVideoList()

        for (videoInfo in selectedVideos)
            cancelDownload(videoInfo)

        setScreenStatus(SaveScreenStatus(0, false))
    }

    /**
     * postValue lets this run off the main thread; observers get the value later on the main
     * thread.
     */
    fun setScreenStatus(screenStatus: SaveScreenStatus) {
        screenStatusData.postValue(screenStatus)
    }

    /**
     * An index of -1 applies the flags to every row, any other index to that row only. The result
     * is built from savedVideos, not videoInfos, and then replaces videoInfos. The count covers
     * the whole list: with three unselected rows, index 1 and isSelected true, the count is 1.
     */
    fun updateSavedVideos(
        index: Int = -1,
        isSelected: Boolean,
        isInSelectionState: Boolean = true,
        savedVideos: List<VideoInfo>
    ) {
        val updatedVideos = savedVideos.mapIndexed { videoIndex, videoInfo ->
            when (index == -1 || index == videoIndex) {
                true -> videoInfo.copy(
                    isInSelectionState = isInSelectionState,
                    isSelected = isSelected
                )
                false -> videoInfo
            }
        }.toMutableList()

        val screenStatus = SaveScreenStatus(
            selectedItemsCount = updatedVideos.count { it.isSelected },
            isInSelectionState = isInSelectionState
        )

        setScreenStatus(screenStatus)

        this.videoInfos = updatedVideos
        postVideoList()
    }

    /**
     * videoListData gets the videoInfos list object itself.
     */
    private fun postVideoList() {
        videoListData.postValue(videoInfos)
        emptyStateData.postValue(videoInfos.isEmpty())
    }

    private fun getDownloadFolder() = getPreferences().getSavePath()

    /**
     * Work is subscribed on io, but results are delivered on the main thread, so the handler below
     * changes videoInfos only there.
     */
    private fun subscribeToDownloads() {
        disposables += videoDownloader.resultObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { fileResult ->
                    handleFileSaveResult(fileResult)
                }
    }

    /**
     * Started either updates the matching row or appends a new one; every other result acts only
     * on a listed row. Downloading sets progress before updating the row and posts no list. Error
     * and Completed both remove the row, while Cancelled keeps it marked CANCELLED.
     */
    private fun handleFileSaveResult(fileResult: FileSaveResult) {
        when (fileResult) {
            is FileSaveResult.Started -> {
                if (containsVideo(fileResult.videoInfo)) {
                    val index = indexOfVideo(fileResult.videoInfo)
                    updateVideoAt(fileResult.videoInfo, index, DownloadState.STARTED)
                } else {
                    videoInfos.add(fileResult.videoInfo.copy(downloadState = DownloadState.STARTED))
                }
                postVideoList()
            }
            is FileSaveResult.Downloading -> runIfListed(fileResult.videoInfo) {
                val index = indexOfVideo(fileResult.videoInfo)
                progressData.value = VideoProgressUpdate(index, fileResult.videoInfo)
                updateVideoAt(
                    videoInfo = fileResult.videoInfo,
                    index = index,
                    downloadState = DownloadState.DOWNLOADING
                )
            }
            is FileSaveResult.Error -> runIfListed(fileResult.videoInfo) {
                val index = indexOfVideo(fileResult.videoInfo)
                videoInfos.removeAt(index)
                postVideoList()
            }
            is FileSaveResult.Cancelled -> runIfListed(fileResult.videoInfo) {
                val index = indexOfVideo(fileResult.videoInfo)
                updateVideoAt(
                    videoInfo = fileResult.videoInfo,
                    index = index,
                    downloadState = DownloadState.CANCELLED
                )
                postVideoList()
            }
            is FileSaveResult.Completed -> runIfListed(fileResult.videoInfo) {
                val index = indexOfVideo(fileResult.videoInfo)
                videoInfos.removeAt(index)
                postVideoList()
            }
        }
    }

    /**
     * Guards each non-Started branch so the index lookups inside find a row.
     */
    private fun runIfListed(videoInfo: VideoInfo, block: () -> Unit) {
        if (!containsVideo(videoInfo)) return

        block()
    }

    /**
     * Identity is downloadTime alone; other fields may differ between the result and the stored
     * row.
     */
    private fun containsVideo(videoInfo: VideoInfo) =
        videoInfos.any { it.downloadTime == videoInfo.downloadTime }

    private fun indexOfVideo(videoInfo: VideoInfo) =
        videoInfos.indexOfFirst { it.downloadTime == videoInfo.downloadTime }

    /**
     * Takes the fresh data from the result but keeps isSelected and isInSelectionState from the
     * stored row, so progress updates do not undo the user's selection.
     */
    private fun updateVideoAt(videoInfo: VideoInfo, index: Int, downloadState: DownloadState) {
        val prevVideo = this.videoInfos[index]
        this.videoInfos[index] = videoInfo.copy(isSelected = prevVideo.isSelected, downloadState = downloadState, isInSelectionState = prevVideo.isInSelectionState)
    }

    private fun getPreferences() = liveSharedPreferences.preferences
}
