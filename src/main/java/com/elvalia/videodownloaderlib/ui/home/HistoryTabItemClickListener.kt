package com.elvalia.videodownloaderlib.ui.home

import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.ui.history.HistoryFragment

internal class HistoryTabItemClickListener(
    private val historyFragment: HistoryFragment,
    private val tabHolderFragment: TabHolderFragment
) : (TabItem) -> Unit {

    /**
     * Leaves the history screen through the activity's back handling before adding the tab.
     * Other host activities only get the tab added.
     */
    override fun invoke(tabItem: TabItem) {
        if (historyFragment.activity is VideoDownloaderActivity) {
            (historyFragment.activity as VideoDownloaderActivity).handleBackPress()
        }
        getTabViewModel(tabHolderFragment).addTab(tabItem)
    }
}
