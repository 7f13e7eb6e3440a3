/*
 * Calls the tab holder's clearBrowsingData. It does not reload the page.
 */
package com.elvalia.videodownloaderlib.ui.home

class OptionsReloadAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.clearBrowsingData()
    }
}
