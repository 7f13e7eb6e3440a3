/*
 * Downloads a URL into a folder chosen once at construction, using a blocking OkHttp call wrapped
 * in an RxJava Single. The saved file's name is the caller's fileName plus the URL's extension.
 * isDownloaded and getFile build that same path, so a caller can check for a file or find it again
 * without downloading. Because the call runs on whatever thread subscribes, subscribers should use
 * a background scheduler.
 */
package com.elvalia.videoeditor.lib.arch.util.downloader

import android.content.Context
import android.os.Environment
import com.elvalia.videoeditor.lib.R
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileDownloader(context: Context, downloadLocation: DownloadLocation) {

    /**
     * The folder is resolved in the constructor. For EXTERNAL, it is created if missing, so
     * constructing this class does file I/O.
     */
    val folder: File = when (downloadLocation) {
        DownloadLocation.CACHE -> context.cacheDir
        DownloadLocation.EXTERNAL -> {
            val folder = File(Environment.getExternalStorageDirectory().toString(), context.getString(R.string.directory) + "/collection/music/")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val nomediafile = File(folder, ".nomedia")
            // createNewFile does nothing if .nomedia already exists. The marker tells Android's
            // media scanner to skip this folder.
            nomediafile.createNewFile()
            folder
        }
    }

    private val loggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    private val client: OkHttpClient = OkHttpClient.Builder().build()

    /**
     * Nothing runs until the Single is subscribed. execute() then blocks that thread until the
     * whole body has been written.
     */
    fun download(fileUrl: String, fileName: String): Single<File> {
        return Single.create(SingleOnSubscribe<File> {
            try {
                // Example: the name "intro" and a URL ending "/a/song.mp3?v=2" give "intro.mp3" in
                // folder. Any existing file with that name is overwritten.
                val downloadedFile = File(folder, "$fileName${getFileExtension(fileUrl)}")
                val request = Request.Builder().url(fileUrl).build()
                val response = client.newCall(request).execute()
                try {
                    // A non-2xx code fails before any file is opened. The outer finally still
                    // closes the response.
                    if (!response.isSuccessful) throw IOException("Unexpected response code ${response.code()}")
                    val inputStream = BufferedInputStream(response.body()?.byteStream())
                    val outputStream = FileOutputStream(downloadedFile)
                    try {
                        val data = ByteArray(1024)
                        var total: Int = 0
                        // The lambda stores the byte count, then yields it. The loop ends when
                        // read returns -1 at end of stream.
                        while ({ total = inputStream.read(data);total }() >= 0) {
                            outputStream.write(data, 0, total)
                        }

                        outputStream.flush()
                    } catch (writeException: Exception) {
                        // On a failed read or write, the partly written file is closed and deleted
                        // so it is not mistaken for a finished download. The finally block then
                        // closes the streams again.
                        outputStream.close()
                        downloadedFile.delete()
                        throw writeException
                    } finally {
                        outputStream.close()
                        inputStream.close()
                    }
                } finally {
                    response.close()
                }
                it.onSuccess(downloadedFile)
            } catch (exception: Exception) {
                // The error is sent only if the subscriber has not already disposed.
                if (!it.isDisposed) it.onError(exception)
            }
        })
    }


    /**
     * Only checks that the file exists, so a file left partly written would also count as
     * downloaded.
     */
    fun isDownloaded(fileUrl: String, fileName: String): Boolean {
        val file = File(folder, "$fileName${getFileExtension(fileUrl)}")
        return file.exists()
    }

    fun getFile(fileUrl: String, fileName: String): File {
        return File(folder, "$fileName${getFileExtension(fileUrl)}")
    }

    // Extension of the url's last path part, including the dot
    private fun getFileExtension(fileUrl: String): String {
        // Query and fragment are dropped before the last path segment is taken. For example,
        // "/a/song.mp3?v=2#t" gives "song.mp3" and then ".mp3". "/a/track" has no dot and gives
        // "".
        val lastPart = fileUrl.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val fileExtensionIndex = lastPart.lastIndexOf(".")
        return if (fileExtensionIndex >= 0) lastPart.substring(fileExtensionIndex) else ""
    }
}
