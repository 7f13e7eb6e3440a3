/*
 * Puts the URL in the address field, loads it in the web view, then shows the browser.
 */
package com.elvalia.videodownloaderlib.ui.home

class HomeStartSearchLoadAction(
    private val fragment: TabHolderFragment
) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.binding.urlEditText.setText(url)
        fragment.binding.webView.loadUrl(url)
        fragment.showBrowser()
    }
}
