package com.elvalia.filebox.core

import android.content.Context
import com.elvalia.filebox.core.mapping.FileBoxStateMapper
import com.elvalia.filebox.core.sync.ContentLengthType
import com.elvalia.filebox.core.sync.SyncManager
import com.elvalia.filebox.download.DownloadRequest
import com.elvalia.filebox.download.DownloadResult
import com.elvalia.filebox.download.DownloaderFactory
import com.elvalia.filebox.file.FileController
import com.elvalia.filebox.recorder.RecordStore
import com.elvalia.filebox.recorder.client.RecordValidator
import com.elvalia.filebox.recorder.client.RecorderProvider
import com.elvalia.filebox.url.RecordFactoryHolder
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The FileBox: a url is downloaded into the config's folder (named by the url's md5 and its
 * extension) and recorded in Room; while the record is younger than the config's time to live and
 * its file is there, the file is served from the folder. Failures are also handed to
 * FileBox.ErrorReporter. The first FileBox of the process starts the sync of the records with the
 * folders' files, and downloads wait until it is done.
 */
internal class FileBoxBase(context: Context, private val config: FileBoxConfig) : FileBox {

    private val appContext = context.applicationContext

    private val folder = config.directory.folder(appContext)

    private val recorder = RecorderProvider.getRecorder(appContext)

    private val validator = RecordValidator(config.timeToLive)

    private val downloader = DownloaderFactory.create()

    private val stateMapper = FileBoxStateMapper()

    private val syncManager = startSync(appContext, recorder)

    override fun download(request: FileBoxRequest): Flowable<FileBoxState> {
        return Completable.fromAction { while (!syncManager.isSyncDone()) Thread.sleep(10) }
            .andThen(recorder.findByUrl(request.url))
            .flatMapPublisher { record ->
                if (validator.isRecoverable(record)) {
                    Flowable.just<FileBoxState>(FileBoxState.Completed(record))
                } else {
                    recorder.removeExpired(request.url, config.timeToLive).andThen(fetch(newRecord(request.url)))
                }
            }
            .onErrorReturn { FileBoxState.Failed(DownloadRecord.empty().copy(url = request.url), it) }
            .doOnNext { if (it is FileBoxState.Failed) FileBox.ErrorReporter.log(it.throwable) }
            .subscribeOn(Schedulers.io())
    }

    override fun download(request: FileBatchRequest): Flowable<FileBatchResult> {
        return Flowable.fromIterable(request.fileBoxRequestList)
            .concatMapSingle { download(it).lastOrError() }
            .toList()
            .map<FileBatchResult> { states ->
                val failed = states.filterIsInstance<FileBoxState.Failed>().firstOrNull()
                failed?.let { FileBatchResult.Failed(it.throwable) }
                    ?: FileBatchResult.Completed(states.filterIsInstance<FileBoxState.Completed>())
            }
            .toFlowable()
    }

    /**
     * Downloads the record's file; the completed record (with its length and etag) is stored
     * before Completed is passed on.
     */
    private fun fetch(record: DownloadRecord): Flowable<FileBoxState> {
        return downloader.download(DownloadRequest(record))
            .concatMap { result ->
                val state = stateMapper.map(result)
                if (result is DownloadResult.Completed) {
                    recorder.insert(result.record).andThen(Flowable.just(state))
                } else {
                    Flowable.just(state)
                }
            }
    }

    private fun newRecord(url: String): DownloadRecord {
        val urlData = RecordFactoryHolder.getFactory().create(url)
        val extension = urlData.fileExtension.extensionText.takeIf { it.startsWith(".") }.orEmpty()
        val file = File(folder, urlData.encodedFileName + extension)
        val now = System.currentTimeMillis()
        return DownloadRecord(
            url, file.absolutePath, urlData.fileName, urlData.fileExtension.extensionText,
            urlData.encodedFileName, now, ContentLengthType.UNKNOWN.value, now, ""
        )
    }

    companion object {

        private var processSync: SyncManager? = null

        @Synchronized
        private fun startSync(context: Context, recorder: RecordStore): SyncManager {
            return processSync ?: SyncManager(recorder, FileController(DirectoryType.values().map { it.folder(context) }))
                .also { it.restartSync(); processSync = it }
        }
    }
}

private fun DirectoryType.folder(context: Context): File {
    val root = when (this) {
        DirectoryType.EXTERNAL -> context.getExternalFilesDir(null) ?: context.filesDir
        DirectoryType.CACHE -> context.cacheDir
    }
    return File(root, "filebox")
}
