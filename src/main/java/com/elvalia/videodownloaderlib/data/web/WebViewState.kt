package com.elvalia.videodownloaderlib.data.web

/**
 * All WebView states
 * @property PAUSE WebView pause state
 * @property RESUME WebView Resume state
 */
@Suppress("Unused")
enum class WebViewState {
    /**
     * Ordinals follow declaration order.
     */
    PAUSE,
    RESUME
}
