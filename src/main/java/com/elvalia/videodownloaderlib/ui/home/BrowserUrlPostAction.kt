/*
 * Posts the search string as UTF-8 bytes to the given URL in the tab holder's web view.
 */
package com.elvalia.videodownloaderlib.ui.home

class BrowserUrlPostAction(
    private val fragment: TabHolderFragment
) : (String, String) -> Unit {
    override fun invoke(postUrl: String, postSearch: String) {
        fragment.binding.webView.postUrl(postUrl, postSearch.toByteArray())
    }
}
