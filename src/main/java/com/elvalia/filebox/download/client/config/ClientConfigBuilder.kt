/*
 * Builds a client config with fixed thirty-second connect and read timeouts, stored as
 * milliseconds.
 */
package com.elvalia.filebox.download.client.config

import java.util.concurrent.TimeUnit

class ClientConfig(val connectTimeoutMillis: Long, val readTimeoutMillis: Long)

class ClientConfigBuilder {

    fun build(): ClientConfig {
        return ClientConfig(TimeUnit.SECONDS.toMillis(30), TimeUnit.SECONDS.toMillis(30))
    }
}
