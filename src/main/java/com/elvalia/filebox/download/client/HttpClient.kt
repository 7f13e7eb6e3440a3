package com.elvalia.filebox.download.client

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The HTTP connection behind the downloader.
 */
class HttpClient(private val okHttpClient: OkHttpClient) {

    /**
     * Runs a GET of the url; the caller closes the response.
     */
    fun get(url: String): Response {
        return okHttpClient.newCall(Request.Builder().url(url).build()).execute()
    }
}
