/*
 * Turns a ClientConfig into an HttpClient over a fresh OkHttpClient whose connect and read
 * timeouts come from the config in milliseconds.
 */
package com.elvalia.filebox.download.client.factory

import com.elvalia.filebox.download.client.HttpClient
import com.elvalia.filebox.download.client.config.ClientConfig
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object ClientFactory {

    fun create(config: ClientConfig): HttpClient {
        // Each call builds a new OkHttpClient.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(config.connectTimeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(config.readTimeoutMillis, TimeUnit.MILLISECONDS)
            .build()
        return HttpClient(okHttpClient)
    }
}
