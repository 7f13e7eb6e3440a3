/*
 * Injects a script into the held WebView that adds a clickable download icon to each inline-video
 * element present on the page. A click reads the element's data-store JSON, takes its src as the
 * video URL, and passes it to the page's JsInterface object with a fixed poster and the FACEBOOK
 * tag.
 */
package com.elvalia.videodownloaderlib.data.web

import android.webkit.WebView

class FacebookVideoInjectRunnable : Runnable {
    private var webView: WebView? = null
    companion object {
        const val FACEBOOK = "facebook"
    }

    override fun run() {
        webView?.loadUrl("""javascript:(function(){
    document.querySelectorAll("div[data-sigil='inlineVideo']").forEach(element => {
        let img = document.createElement("img");
        img.src = "https://cdn.example/videodownloader/direct-download.png";
        img.style = "width: 48px;height: 48px;position: absolute;right: 10px;bottom: 64px; z-index: 999;";
        img.addEventListener("click", function(e){
            var poster = "https://wallpaperboat.com/wp-content/uploads/2019/06/black-screen-11-728x410.jpg";
            var jsonData = JSON.parse(element.getAttribute("data-store"));
            var videoUrl = jsonData['src'].toString();
            JsInterface.processPlayClick(videoUrl,poster,"$FACEBOOK");
            });
        element.appendChild(img);
    });
 })()""")
    }

    /**
     * Run does nothing until a WebView is set here.
     */
    fun setCurrentWebView(webView: WebView?) {
        this.webView = webView
    }

}
