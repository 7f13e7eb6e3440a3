/*
 * Loads the given URL string in the tab holder's web view.
 */
package com.elvalia.videodownloaderlib.ui.home

class HomeSearchLoadAction(
    private val fragment: TabHolderFragment
) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.binding.webView.loadUrl(url)
    }
}
