/*
 * Sets up the browser's home tab and the WebView's display mode. createHomeTab builds the first
 * tab item from an icon and title resource. applyUserAgent switches a WebView between desktop and
 * mobile presentation.
 */
package com.elvalia.videodownloaderlib.util.browser

import android.content.Context
import android.webkit.WebView
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.util.extensions.encodeDrawableResource

object BrowserHelper {

    fun createHomeTab(context: Context): TabItem {
        return TabItem(
            context.encodeDrawableResource(R.drawable.ic_internet),
            context.getString(R.string.home_page),
            true
        )
    }

    fun applyUserAgent(isDesktop: Boolean, webView: WebView) {
        // A desktop Linux Chrome agent asks sites for their desktop layout, and an Android WebView
        // agent asks for the mobile one. The change takes effect on the next page load, not the
        // page already shown.
        webView.settings.userAgentString = if (isDesktop) {
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/84.0.4147.111 Safari/537.36"
        } else {
            "Mozilla/5.0 (Linux; Android 10; SM-M205F Build/QP1A.190711.020; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/86.0.4240.198 Mobile Safari/537.36"
        }
        // These three settings follow isDesktop together. In desktop mode the page gets a wide
        // viewport, is zoomed out to fit the screen and can be zoomed. Mobile mode turns all three
        // off.
        webView.settings.loadWithOverviewMode = isDesktop
        webView.settings.useWideViewPort = isDesktop
        webView.settings.builtInZoomControls = isDesktop

    }
}
