/*
 * Opens a tab item picked in the bookmark screen: it runs the activity's back handling, then adds
 * the tab through the tab holder's view model.
 */
package com.elvalia.videodownloaderlib.ui.home

import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.ui.boookmark.BookmarkFragment

class BookmarkOpenTabAction(
    private val bookmarkFragment: BookmarkFragment,
    private val fragment: TabHolderFragment
) : (TabItem) -> Unit {
    override fun invoke(tab: TabItem) {
        (bookmarkFragment.activity as? VideoDownloaderActivity)?.handleBackPress()
        fragment.viewModel.addTab(tab)
    }
}
