/*
 * Copies the web view's original URL through the tab holder's copyLink.
 */
package com.elvalia.videodownloaderlib.ui.home

class OptionsCopyUrlAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the web view has no original URL.
        fragment.binding.webView.originalUrl?.let {
            fragment.copyLink(it)
        }
    }
}
