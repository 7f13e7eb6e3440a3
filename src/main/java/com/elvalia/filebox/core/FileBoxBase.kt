package com.elvalia.filebox.core

import android.content.Context
import com.elvalia.filebox.url.getFileExtension
import com.elvalia.filebox.url.md5
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * The FileBox: a url is downloaded once into the config's folder (named by the url's md5 and its
 * extension) and served from there afterwards. A download reports Queued, Progress and then
 * Completed, or Failed (also handed to FileBox.ErrorReporter).
 */
class FileBoxBase private constructor(context: Context, config: FileBoxConfig) : FileBox {

    private val folder = File(context.applicationContext.filesDir, config.folderName)

    private val client = OkHttpClient()

    override fun get(request: FileBoxRequest): Observable<FileBoxState> {
        return Observable.create { emitter ->
            val extension = request.url.getFileExtension().extensionText.takeIf { it.startsWith(".") }.orEmpty()
            val file = File(folder, request.url.md5() + extension)
            val record = DownloadRecord(request.url, file.absolutePath)
            if (file.exists()) {
                emitter.onNext(FileBoxState.Completed(record))
                emitter.onComplete()
                return@create
            }
            emitter.onNext(FileBoxState.Queued(record))
            try {
                download(request.url, file) { progress -> emitter.onNext(FileBoxState.Progress(record, progress)) }
                emitter.onNext(FileBoxState.Completed(record))
            } catch (e: Exception) {
                FileBox.ErrorReporter.log(e)
                emitter.onNext(FileBoxState.Failed(record, e))
            }
            emitter.onComplete()
        }
    }

    private fun download(url: String, file: File, onProgress: (Float) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw IOException("Download failed with HTTP ${response.code()}: $url")
            }
            folder.mkdirs()
            val partFile = File(file.path + ".part")
            val total = body.contentLength()
            var done = 0L
            body.byteStream().use { input ->
                partFile.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var read = input.read(buffer)
                    while (read >= 0) {
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) onProgress(done / total.toFloat())
                        read = input.read(buffer)
                    }
                }
            }
            if (!partFile.renameTo(file)) {
                throw IOException("Could not store $url")
            }
        }
    }

    companion object {
        fun create(context: Context, config: FileBoxConfig): FileBox = FileBoxBase(context, config)
    }
}
