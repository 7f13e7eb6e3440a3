/*
 * Injects a script into the held WebView that hooks clicks on player elements. A click sends the
 * src of the video under the clicked target's parent to JsInterface with the "empty" poster
 * marker, tagged tiktok.
 */
package com.elvalia.videodownloaderlib.data.web

import android.webkit.WebView

class TiktokVideoInjectRunnable : Runnable {
    private var webView: WebView? = null

    companion object {
        const val FACEBOOK = "facebook"
    }

    override fun run() {
        webView?.loadUrl(
            """    javascript:(function(){
    document.querySelectorAll(".tiktok-player").forEach((element, idx) => {
    element.addEventListener("click", function(event){
    var videoUrl = event.target.parentElement.querySelector("video").getAttribute("src");
    JsInterface.processPlayClick(videoUrl, "empty", "tiktok");
    });
});
})()"""
        )
    }

    fun setCurrentWebView(webView: WebView?) {
        this.webView = webView
    }

}
