/*
 * Builds a Downloader from default settings. It builds a client config with no options set, has
 * ClientFactory make an HTTP client from it, and passes that client with the default downloader
 * config to DownloaderImpl.
 */
package com.elvalia.filebox.download

import com.elvalia.filebox.download.client.HttpClient
import com.elvalia.filebox.download.client.config.ClientConfigBuilder
import com.elvalia.filebox.download.client.factory.ClientFactory

object DownloaderFactory {

    fun create(): Downloader {
        val clientConfig = ClientConfigBuilder()
            .build()

        val client = ClientFactory.create(clientConfig)
        val downloaderConfig = DownloaderConfig.createDefault()

        return newDownloader(client, downloaderConfig)
    }

    private fun newDownloader(client: HttpClient, config: DownloaderConfig): Downloader {
        return DownloaderImpl(client, config)
    }
}
