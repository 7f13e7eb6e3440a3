/*
 * Puts the post URL in the address field and shows the browser, then posts the query to that URL
 * as UTF-8 bytes.
 */
package com.elvalia.videodownloaderlib.ui.home

class HomeStartSearchPostAction(
    private val fragment: TabHolderFragment
) : (String, String) -> Unit {
    override fun invoke(postUrl: String, query: String) {
        fragment.binding.urlEditText.setText(postUrl)
        fragment.showBrowser()
        fragment.binding.webView.postUrl(postUrl, query.toByteArray())
    }
}
