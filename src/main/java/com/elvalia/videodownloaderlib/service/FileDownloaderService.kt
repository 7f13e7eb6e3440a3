/*
 * Runs video downloads inside an Android service. Each start intent carries a JSON
 * DownloadRequest, which is parsed, registered under a key taken from its video's downloadTime,
 * and then either cancelled or copied from an OkHttp call into its first save path on an
 * io-scheduler Observable. Results go from downloadFile through handleDownloadResult into the
 * downloadState subject, which bound clients reach through LocalBinder and getDownloadState, and
 * notifications are updated along the way. Cancellation is cooperative: cancelDownload and
 * stopDownloads set flags in streamCancelMap, and the copy loop checks them after each buffer. All
 * three maps use the key from getHeaderKey.
 */
package com.elvalia.videodownloaderlib.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.download.DownloadRequest
import com.elvalia.videodownloaderlib.data.file.FileSaveResult
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.util.extensions.saveVideoItemJson as cacheFile
import com.elvalia.videodownloaderlib.util.extensions.newDownloadCall as createDownloadCall
import com.elvalia.videodownloaderlib.util.extensions.emitIfNotDisposed as safeOnNext
import com.elvalia.videodownloaderlib.util.extensions.scanMediaFile as sendGalleryBroadcast
import com.elvalia.videodownloaderlib.util.media.StorageSpace
import com.elvalia.videodownloaderlib.util.notification.NotificationHelper

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import java.util.concurrent.ConcurrentHashMap

import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody

internal class FileDownloaderService : Service() {

    companion object {

        /**
         * Shared by every service instance and passed to createDownloadCall for each download; it
         * stays null until a builder is set.
         */
        private var okHttpClientBuilder: OkHttpClient.Builder? = null

        /**
         * A builder set here applies only to downloads whose call is created after this point,
         * because downloadFile reads the field when it builds each call.
         */
        fun setOkHttpClientBuilder(okHttpClientBuilder: OkHttpClient.Builder?) {
            Companion.okHttpClientBuilder = okHttpClientBuilder
        }

    }

    private val gson = Gson()

    /**
     * Request that started the downloading
     */
    private var requestJson: String? = null

    /**
     * Manages the download notifications and their progress state
     */
    private lateinit var downloadNotificationManager: NotificationHelper

    private val binder = LocalBinder()

    /**
     * Subject that handles the download states
     */
    private val downloadState = PublishSubject.create<FileSaveResult>()

    /**
     * Only stopDownloads clears this flag. Once it is false, updateProgress drops every later
     * progress notification and Downloading emission for this instance.
     */
    private var isActive = true

    /**
     * Contains all videos that are being downloaded
     */
    private val headerRequests = ConcurrentHashMap<String, DownloadRequest>()

    /**
     * Contains all videos that are being downloaded as disposables
     */
    private val downloadDisposables = ConcurrentHashMap<String, Disposable>()

    /**
     * Cancel Map for Drop Buffer Operation
     */
    private val streamCancelMap = ConcurrentHashMap<String, Boolean>()


    /**
     * Clients bind so they can get the service object through LocalBinder and subscribe to its
     * download state.
     */
    override fun onBind(intent: Intent?): IBinder = binder

    inner class LocalBinder : Binder() {
        fun getService() = this@FileDownloaderService
    }

    override fun onCreate() {
        super.onCreate()
        // Created here so that onStartCommand, the download callbacks and onDestroy can all rely
        // on the lateinit field being set.
        downloadNotificationManager = NotificationHelper(applicationContext)
    }

    override fun onDestroy() {
        downloadNotificationManager.cancelAllNotifications()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Overwritten on every start, so progress notifications are always built from the most
        // recently received request string. A missing extra becomes an empty string.
        requestJson =
            intent?.getStringExtra("KEY_DOWNLOAD_REQUEST").orEmpty()

        var request: DownloadRequest? = null
        try {
            val typeToken = object : TypeToken<DownloadRequest>() {}.type
            request = gson.fromJson<DownloadRequest>(requestJson, typeToken)

            request?.let {
                // Registered before the action check so the cancel path, the start path and later
                // updateProgress lookups can all find the request by its key.
                headerRequests[getHeaderKey(it)] = it

                // A cancel intent carries the same request JSON. It only flags the stream and
                // returns without starting a download.
                if (intent?.action == "action_cancel_progress") {
                    cancelDownload(it.videoInfo)
                    return START_NOT_STICKY
                }

                startDownload(it)
            }
        } catch (e: Exception) {
            // Publishes an Error only if parsing produced a request. In either case the error
            // notification is shown and the service stops.
            request?.let { downloadState.onNext(FileSaveResult.Error(it.videoInfo, e)) }
            showErrorNotification()
            stopSelf()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    fun getDownloadState() = downloadState

    fun stopDownloads() {
        // Marks every known stream as cancelled, so each running copy loop throws after its next
        // read and reports Cancelled. A stream started later gets a fresh false flag in
        // startDownload.
        isActive = false
        for (key in streamCancelMap.keys) {
            streamCancelMap[key] = true
        }
        downloadNotificationManager.cancelAllNotifications()
        stopSelf()
    }

    fun cancelDownload(videoInfo: VideoInfo) {
        // Only sets the flag. The running loop notices it after its next read, and the resulting
        // Cancelled result then disposes the subscription.
        streamCancelMap[videoInfo.downloadTime.toString()] = true
        stopForeground(true)
        cancelDownloadNotification(videoInfo)
        stopSelf()
    }

    private fun startDownload(request: DownloadRequest) {
        val key = getHeaderKey(request)
        // Resetting the flag lets a request whose key was cancelled earlier run again.
        streamCancelMap[key] = false

        // The emitter body runs on an io thread, and handleDownloadResult also runs on io rather
        // than on the main thread.
        val disposable = Observable.create<FileSaveResult> {
            downloadFile(request, this, it)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                handleDownloadResult(this, request, it)
            }

        // Kept so that a Cancelled result can dispose this subscription. A second request with the
        // same key replaces the earlier entry.
        downloadDisposables[key] = disposable
    }

    private fun downloadFile(
        request: DownloadRequest,
        service: FileDownloaderService,
        emitter: ObservableEmitter<FileSaveResult>
    ) {
        // If no call is created, response stays null and inputStream!! below throws, so the
        // download ends as an Error result.
        val call = request.createDownloadCall(okHttpClientBuilder)
        var response: Response? = null
        var outputStream: FileOutputStream? = null
        try {
            emitter.safeOnNext(FileSaveResult.Started(request.videoInfo))

            response = call?.execute()
            // Any non-2xx status becomes an exception, which the catch reports as either Error or
            // Cancelled.
            if (response != null && !response.isSuccessful) {
                throw Exception("Download request was not successful")
            }
            val body: ResponseBody? = response?.body()
            val inputStream: InputStream? = body?.byteStream()
            val file = File(request.savePaths.first())

            if (file.parentFile?.exists() == false) {
                file.parentFile?.mkdirs()
            }

            // Opened in append mode, so the downloaded bytes are added after any content the file
            // already has.
            outputStream = FileOutputStream(file, true)
            var bytesCopied: Long = 0
            // With a 2 KiB buffer, progress and the cancel check run once per read. A 1 MiB body
            // therefore gives about 512 checks.
            val buffer = ByteArray(1024 * 2)
            var bytes: Int = inputStream!!.read(buffer)
            while (bytes >= 0) {
                outputStream.write(buffer, 0, bytes)

                bytesCopied += bytes.toLong()

                // Throws when the key's flag is set. Otherwise progress is computed from
                // bytesCopied against the expected videoSize.
                service.runIfStreamNotCancelled(request) {
                    val percent = StorageSpace.calculatePercent(bytesCopied, request.videoInfo.videoSize)
                    val newVideoInfo = request.videoInfo.copy(progress = percent)
                    emitter.safeOnNext(FileSaveResult.Downloading(newVideoInfo))
                }

                bytes = inputStream.read(buffer)
            }

            outputStream.flush()

            emitter.safeOnNext(
                FileSaveResult.Completed(request.videoInfo, request.savePaths.first())
            )
            emitter.onComplete()
        } catch (e: Exception) {
            // Any exception, including the "Stream Cancelled" one, is reported as Cancelled if the
            // key's flag is set at this moment. Otherwise it is reported as Error.
            if (service.streamCancelMap[service.getHeaderKey(request)] == true) {
                emitter.safeOnNext(FileSaveResult.Cancelled(request.videoInfo))
            } else {
                emitter.safeOnNext(FileSaveResult.Error(request.videoInfo, e))
            }

            emitter.onComplete()
        } finally {
            // A failure while closing the output stream is ignored so that the response still gets
            // closed.
            try {
                outputStream?.close()
            } catch (ignored: Exception) {
            }
            response?.close()
        }
    }

    private fun handleDownloadResult(
        service: FileDownloaderService,
        request: DownloadRequest,
        result: FileSaveResult
    ) {
        when (result) {
            is FileSaveResult.Started -> {
                service.downloadState.onNext(result)
            }

            is FileSaveResult.Cancelled -> {
                // The subscription is disposed first so this download delivers nothing more before
                // listeners hear about the cancellation.
                service.downloadDisposables[service.getHeaderKey(request)]?.dispose()
                service.downloadState.onNext(result)
                service.cancelDownloadNotification(request.videoInfo)
                service.stopSelf()
            }

            is FileSaveResult.Error -> {
                service.downloadState.onNext(result)
                service.cancelDownloadNotification(request.videoInfo)
                service.showErrorNotification()
                service.stopSelf()
            }

            is FileSaveResult.Completed -> {
                try {
                    service.cancelDownloadNotification(request.videoInfo)
                    // A null name throws here, and the catch publishes Error instead of Completed.
                    service.showCompletedNotification(request.videoInfo.name!!)

                    if (request.isGallerySyncActive) {
                        service.applicationContext.sendGalleryBroadcast(
                            request.savePaths.first()
                        )
                    }

                    // Runs before Completed is published, so a failure in the gallery scan or the
                    // caching step turns the result into Error.
                    request.cacheFile(
                        request.videoInfo.videoSize,
                        service.gson,
                        service.applicationContext
                    )

                    service.downloadState.onNext(result)
                } catch (e: Exception) {
                    service.downloadState.onNext(
                        FileSaveResult.Error(request.videoInfo, e)
                    )
                }
            }

            is FileSaveResult.Downloading -> {
                // Progress is routed by key so that updateProgress can look up the registered
                // request.
                val key = result.videoInfo.downloadTime.toString()
                service.updateProgress(result.videoInfo.progress, key)
            }
        }
    }

    private fun updateProgress(progress: Float, key: String) {
        if (!isActive) {
            return
        }

        // Keys with no registered request are ignored.
        val request = headerRequests[key] ?: return
        if (streamCancelMap[getHeaderKey(request)] == true) {
            return
        }

        // requestJson holds the last string received by onStartCommand. That is what the
        // notification receives, whichever download this progress belongs to.
        requestJson?.let {
            downloadNotificationManager.showProgressNotification(
                downloadRequest = request,
                progress = progress,
                requestJson = it
            )
        }

        // Republishes the progress using the registered request's videoInfo.
        downloadState.onNext(
            FileSaveResult.Downloading(request.videoInfo.copy(progress = progress))
        )
    }

    /**
     * Throws when the download was cancelled so that the copy loop stops
     */
    @Throws(Exception::class)
    private fun runIfStreamNotCancelled(request: DownloadRequest, block: () -> Unit) {
        // Runs on the download thread, and the exception ends the copy loop at once.
        if (streamCancelMap[getHeaderKey(request)] == true) {
            throw Exception("Stream Cancelled")
        } else {
            block()
        }
    }

    /**
     * Notifies the user that their video could not be downloaded
     */
    private fun showErrorNotification() {
        val message = applicationContext.getString(R.string.error_occurred)
        val title =
            applicationContext.getString(R.string.video_downloaded_error_notification_title)
        downloadNotificationManager.showNotification(title, message)
    }

    private fun showCompletedNotification(fileName: String) {
        // Leaves foreground state and removes its notification before the completion notification
        // is shown.
        stopForeground(true)
        downloadNotificationManager.showDownloadedNotification(fileName)
    }

    private fun cancelDownloadNotification(videoInfo: VideoInfo) {
        downloadNotificationManager.cancelNotification(videoInfo)
    }

    /**
     * The one key shared by headerRequests, downloadDisposables and streamCancelMap. For example,
     * a downloadTime of 42 gives "42", so two requests with the same downloadTime share every
     * entry.
     */
    private fun getHeaderKey(request: DownloadRequest) = request.videoInfo.downloadTime.toString()


}
