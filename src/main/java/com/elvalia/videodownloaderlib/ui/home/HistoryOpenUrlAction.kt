/*
 * Opens a URL picked in the history screen: it runs the activity's back handling, then has the tab
 * holder open the URL.
 */
package com.elvalia.videodownloaderlib.ui.home

import com.elvalia.videodownloaderlib.ui.history.HistoryFragment

class HistoryOpenUrlAction(
    private val historyFragment: HistoryFragment,
    private val fragment: TabHolderFragment
) : (String) -> Unit {
    override fun invoke(url: String) {
        (historyFragment.activity as? VideoDownloaderActivity)?.handleBackPress()
        fragment.openUrl(url)
    }
}
