/*
 * Turns a deep-link string into a DeepLinkResult through one shared instance. The string is
 * prefix-checked, parsed into a DeepLinkObject, and passed to the first registry handler that
 * accepts it.
 */
package com.elvalia.deeplinklib

import android.net.Uri
import com.elvalia.deeplinklib.handler.HandlerRegistry
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.parser.DeepLinkParser

class DeepLinkResolver private constructor() {

    private val parser = DeepLinkParser()
    private val registry = HandlerRegistry()

    /**
     * Parse a URI string and return a [DeepLinkResult],
     * or null if the URI is not a recognized deep link.
     */
    fun resolve(deepLink: String): DeepLinkResult? {
        // Strings without the fixed prefix return null before any parsing, so Uri.parse only sees
        // candidate links.
        if (!deepLink.startsWith("https://deeplink.example/")) {
            return null
        }
        val uri = Uri.parse(deepLink)
        val deepLinkObject = parser.parse(uri)
        val handler = registry.findHandler(deepLinkObject)
        // When no handler accepts, the result falls back to UndefinedDeepLinkData, which carries
        // both the raw string and the parsed object.
        return handler?.handle(deepLinkObject)
            ?: DeepLinkResult.UndefinedDeepLinkData(
                deepLink,
                deepLinkObject
            )
    }

    companion object {

        @Volatile
        private var instance: DeepLinkResolver? = null

        fun getInstance(): DeepLinkResolver {
            // Double-checked locking: the second null check inside synchronized keeps two racing
            // callers from creating separate instances.
            return instance ?: synchronized(this) {
                instance ?: createInstance().also { instance = it }
            }
        }

        private fun createInstance(): DeepLinkResolver {
            return DeepLinkResolver()
        }
    }
}
