/*
 * Callback with no arguments that sets the tab holder's browser visible.
 */
package com.elvalia.videodownloaderlib.ui.home

class CloseTabConfirmAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.setBrowserVisible(true)
    }
}
