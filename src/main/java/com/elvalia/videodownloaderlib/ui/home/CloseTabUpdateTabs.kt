/*
 * Refills the tab adapter with the tabs the view model currently holds.
 */
package com.elvalia.videodownloaderlib.ui.home

class CloseTabUpdateTabs(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.tabAdapter.setItems(fragment.viewModel.getTabs())
    }
}
