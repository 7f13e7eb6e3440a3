/*
 * Injects a script into the held WebView that hooks clicks on matching page elements; each click
 * reads the src and poster of the video under the clicked target's parent and sends them to
 * JsInterface tagged instagram.
 */
package com.elvalia.videodownloaderlib.data.web

import android.webkit.WebView

class InstagramVideoInjectRunnable : Runnable {
    private var webView: WebView? = null

    override fun run() {
        webView?.loadUrl(
            """    javascript:(function(){
    document.querySelectorAll(".fXIG0").forEach((element, idx) => {
    element.addEventListener("click", function(event){
    var videoUrl = event.target.parentElement.querySelector("video").getAttribute("src");
    var poster = event.target.parentElement.querySelector("video").getAttribute("poster");
    JsInterface.processPlayClick(videoUrl, poster,"instagram");
    });
});
})()"""
        )
    }

    fun setCurrentWebView(webView: WebView?) {
        this.webView = webView
    }
}
