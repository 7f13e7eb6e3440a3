/*
 * Builds OkHttp requests from URL strings and from a DownloadRequest's video info, including a
 * ranged GET wrapped in a ready call.
 */
package com.elvalia.videodownloaderlib.util.extensions

import com.elvalia.videodownloaderlib.data.download.DownloadRequest
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

fun String.buildGetRequest(): Request {
    return Request.Builder()
        .url(this)
        .build()
}

fun String.buildHeadRequest(): Request {
    return Request.Builder()
        .url(this)
        .head()
        .build()
}

fun DownloadRequest.buildRangeRequest() =
    Request.Builder()
        .header("RANGE", "bytes=" + "0-" + videoInfo.videoSize.toLong())
        .tag(videoInfo.downloadTime.toString())
        .url(videoInfo.downloadUrl!!)
        .build()


/**
 * Returns null when no builder is given; otherwise a new client is built from the builder on every
 * call.
 */
fun DownloadRequest.newDownloadCall(builder: OkHttpClient.Builder?): Call? =
    builder?.build()?.newCall(buildRangeRequest())
