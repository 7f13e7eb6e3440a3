/*
 * Runs a blocking GET inside a Flowable and copies the response body to the record's file in
 * buffer-sized chunks, counting bytes and reporting each stage as a result. Every path ends in
 * onComplete, so errors reach subscribers as a Failed result, never through onError.
 */
package com.elvalia.filebox.download

import com.elvalia.filebox.download.client.HttpClient
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.io.File
import java.io.IOException

/**
 * Streams the record's url into the record's file: Started, Progress per buffer, then Completed
 * with the record's length and etag filled in, or Failed (the partial file is removed).
 */
internal class DownloaderImpl(private val client: HttpClient, private val config: DownloaderConfig) : Downloader {

    override fun download(request: DownloadRequest): Flowable<DownloadResult> {
        // BUFFER keeps every Progress for slow subscribers rather than dropping any.
        return Flowable.create({ emitter ->
            val record = request.record
            val file = File(record.filePath)
            try {
                client.get(record.url).use { response ->
                    val body = response.body()
                    // A non-success status or a missing body is thrown so that the catch below
                    // deletes the file and emits Failed.
                    if (!response.isSuccessful || body == null) {
                        throw IOException("Download failed with HTTP ${response.code()}: ${record.url}")
                    }
                    val length = body.contentLength()
                    emitter.onNext(DownloadResult.Started(record, 0L, length))
                    file.parentFile?.mkdirs()
                    var done = 0L
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(config.bufferSize)
                            var read = input.read(buffer)
                            while (read >= 0) {
                                output.write(buffer, 0, read)
                                done += read
                                if (length > 0) emitter.onNext(DownloadResult.Progress(record, done, length))
                                read = input.read(buffer)
                            }
                        }
                    }
                    val etag = response.header("ETag").orEmpty()
                    // The stored length is the count of bytes actually written, not the header
                    // value; for example, 5000 bytes read with an unknown length still records
                    // 5000.
                    val completed = record.copy(contentLength = done, etag = etag)
                    emitter.onNext(DownloadResult.Completed(completed, 0L, done, etag))
                }
            } catch (e: Exception) {
                file.delete()
                emitter.onNext(DownloadResult.Failed(record, e))
            }
            // Reached after Completed or Failed alike, which ends the stream.
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)
    }
}
