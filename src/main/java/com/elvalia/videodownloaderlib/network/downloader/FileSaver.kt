/*
 * Copies already downloaded files to their save paths and announces each copy to the media
 * scanner, reporting the outcome as a FileSaveResult. The work runs synchronously on whichever
 * thread subscribes, and the stream completes after a Completed or Error value without ever
 * signalling onError.
 */
package com.elvalia.videodownloaderlib.network.downloader

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elvalia.videodownloaderlib.data.download.DownloadRequest
import com.elvalia.videodownloaderlib.data.file.FileSaveResult
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.util.extensions.emitIfNotDisposed as safeOnNext
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class FileSaver(private val context: Context) {

    fun saveFiles(downloadRequest: DownloadRequest): Observable<FileSaveResult> {

        return Observable.create(ObservableOnSubscribe<FileSaveResult> { emitter ->

            var src: FileChannel? = null
            var dst: FileChannel? = null

            try {

                // All destination files and parent directories are created before any copy starts.
                for (savePath in downloadRequest.savePaths) {
                    val file = File(savePath)
                    if (file.parentFile?.exists() != true) {
                        file.parentFile?.mkdirs()
                    }
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                }

                // filePaths and savePaths are paired by index; if savePaths is shorter, the lookup
                // throws IndexOutOfBoundsException, which is reported as an Error.
                downloadRequest.filePaths.forEachIndexed { index, path ->
                    val srcFile = File(path)
                    val dstFile = File(downloadRequest.savePaths[index])
                    // The previous pair is closed before the next opens, so only one pair is held
                    // at a time, and finally closes the last pair.
                    src?.close()
                    dst?.close()
                    src = FileInputStream(srcFile).channel
                    // FileOutputStream truncates the destination, so an existing file at the save
                    // path is overwritten.
                    dst = FileOutputStream(dstFile).channel
                    dst?.transferFrom(src, 0, src!!.size())

                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    mediaScanIntent.data = Uri.fromFile(dstFile)
                    context.sendBroadcast(mediaScanIntent)
                }

                // With an empty savePaths, first() throws NoSuchElementException, which becomes an
                // Error.
                emitter.safeOnNext(FileSaveResult.Completed(VideoInfo.createEmpty(), downloadRequest.savePaths.first()))
            } catch(error: Exception) {
                // Failures arrive as an Error value, and the finally block still completes the
                // stream normally.
                emitter.onNext(FileSaveResult.Error(downloadRequest.videoInfo, error))
            } finally {
                src?.close()
                dst?.close()
                emitter.onComplete()
            }
        })
    }
}
