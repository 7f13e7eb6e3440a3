/*
 * Receives video clicks reported by page scripts and forwards the URL, poster and platform to one
 * registered listener, replacing a missing poster with a default image.
 */
package com.elvalia.videodownloaderlib.data.web

import android.webkit.JavascriptInterface

class VideoInfoJavaScriptInterface {
    private var onVideoUrlCameListener: ((String, String, String) -> Unit)? = null

    fun setOnVideoUrlCameListener(onVideoUrlCameListener: ((String, String, String) -> Unit)?) {
        this.onVideoUrlCameListener = onVideoUrlCameListener
    }

    /**
     * Clears the listener, so later calls from the page are ignored.
     */
    fun onDestroy() {
        onVideoUrlCameListener = null
    }

    @JavascriptInterface
    fun processPlayClick(
        videoUrl: String,
        iconUrl: String? = EMPTY_IMAGE_URL,
        socialMediaType: String
    ) {
        // For example, tiktok's "empty" poster or a null one becomes EMPTY_IMAGE_URL.
        val imageUrl = if (iconUrl == null || iconUrl == EMPTY) EMPTY_IMAGE_URL else iconUrl
        onVideoUrlCameListener?.invoke(videoUrl, imageUrl, socialMediaType)
    }

    companion object {
        const val EMPTY_IMAGE_URL = "https://wallpaper.dog/large/961984.jpg"
        const val EMPTY = "empty"
    }
}
