/*
 * Opens a URL picked in the bookmark screen: it runs the activity's back handling, then has the
 * tab holder open the URL.
 */
package com.elvalia.videodownloaderlib.ui.home

import com.elvalia.videodownloaderlib.ui.boookmark.BookmarkFragment

class BookmarkOpenUrlAction(
    private val bookmarkFragment: BookmarkFragment,
    private val fragment: TabHolderFragment
) : (String) -> Unit {
    override fun invoke(url: String) {
        (bookmarkFragment.activity as? VideoDownloaderActivity)?.handleBackPress()
        fragment.openUrl(url)
    }
}
