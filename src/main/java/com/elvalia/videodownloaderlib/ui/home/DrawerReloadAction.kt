/*
 * Callback with no arguments that calls the tab holder's reloadPage.
 */
package com.elvalia.videodownloaderlib.ui.home

class DrawerReloadAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.reloadPage()
    }
}
