/*
 * Shows tab options for the tab holder's current tab item.
 */
package com.elvalia.videodownloaderlib.ui.home

class OptionsTabDialogAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showTabOptions(fragment.currentTabItem)
    }
}
