/*
 * Downloads a URL with OkHttp into the app's cache directory and returns the written file as a
 * Single. The request uses a blocking execute call inside Single.create, so it runs on whatever
 * thread subscribes. Any exception, including a non-success status, reaches the subscriber as an
 * error.
 */
package com.elvalia.stickerlibdata.util.download

import android.content.Context
import io.reactivex.Single
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class FileDownloader(context: Context) {

    private val appContext = context.applicationContext

    private val client = OkHttpClient
            .Builder()
            .build()

    fun download(fileUrl: String): Single<File> {

        return Single.create { emitter ->

            try {

                val targetFileName = buildCacheFileName(fileUrl)
                val appContextCacheDir = appContext.cacheDir
                val cacheFile = File(appContextCacheDir, targetFileName)

                val okRequest = Request.Builder()
                        .url(fileUrl)
                        .build()

                // Closing the response through use also covers the non-success throw below.
                val okHttpResponse = client.newCall(okRequest).execute()
                okHttpResponse.use {
                if (!okHttpResponse.isSuccessful) {
                    throw IOException("Unexpected HTTP status " + okHttpResponse.code())
                }
                val responseBody = okHttpResponse.body()

                //initialize stream
                val inputStream = responseBody?.byteStream()
                val input = BufferedInputStream(inputStream)
                // FileOutputStream truncates an existing file, so URLs with the same last segment
                // overwrite the same cache file.
                val output = FileOutputStream(cacheFile)
                output.use {

                val data = ByteArray(1024)
                // read returns -1 at end of stream, which ends the loop; each pass copies up to
                // 1024 bytes.
                var readCount: Int = input.read(data)

                //writing input stream to file
                while (readCount >= 0) {

                    output.write(data, 0, readCount)
                    readCount = input.read(data)
                }

                //flushing output
                output.flush()

                //closing streams
                output.close()
                input.close()
                }
                }

                emitter.onSuccess(cacheFile)

            } catch (exc: Exception) {

                emitter.onError(exc)
            }
        }

    }

    private fun buildCacheFileName(fileUrl: String): String {

        // With no slash, lastIndexOf gives -1, so the whole string is kept. For a URL ending in
        // pack.zip the result is STCKR_pack.zip, and anything after the last slash, query
        // included, stays in the name.
        val beginIndex = fileUrl.lastIndexOf("/") + 1
        val fileName = fileUrl.substring(beginIndex)
        return "STCKR_" + fileName
    }

    companion object
}
