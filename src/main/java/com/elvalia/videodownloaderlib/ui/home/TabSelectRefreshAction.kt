/*
 * Removes unselected tabs in the view model first, so the tab list read and shown afterwards holds
 * only the tabs that remain.
 */
package com.elvalia.videodownloaderlib.ui.home

class TabSelectRefreshAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.removeUnselectedTabs()
        fragment.updateTabs(fragment.viewModel.getTabs())
    }
}
