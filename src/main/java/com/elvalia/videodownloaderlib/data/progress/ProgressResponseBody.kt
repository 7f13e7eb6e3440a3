/*
 * Wraps an OkHttp response body so that reading its bytes reports the running byte total to a
 * ProgressListener, together with the optional header string. Content type and length come
 * straight from the wrapped body, and only source() adds the counting layer between the network
 * stream and the caller.
 */
package com.elvalia.videodownloaderlib.data.progress

import com.elvalia.videodownloaderlib.data.contract.ProgressListener
import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.Okio

class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListener: ProgressListener,
    private val header: String? = null
) : ResponseBody() {

    /**
     * The wrapper is cached so that repeated source() calls return the same stream, and the byte
     * count is not restarted on each call.
     */
    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource {
        bufferedSource?.let {
            return it
        }

        bufferedSource = Okio.buffer(source(responseBody.source()))
        return bufferedSource!!
    }

    // Wraps the source so that every read reports the progress to the listener
    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            var totalBytesRead = 0L

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                val fullLength = responseBody.contentLength()
                // A read of -1 marks the end of the stream and adds nothing. With a 1000-byte body
                // read as 600 and then 400 bytes, the listener sees (600, 1000, false), then
                // (1000, 1000, false), and finally (1000, 1000, true).
                totalBytesRead += if (bytesRead == -1L) 0 else bytesRead
                progressListener.update(totalBytesRead, fullLength, bytesRead == -1L, header)
                return bytesRead
            }
        }
    }
}
