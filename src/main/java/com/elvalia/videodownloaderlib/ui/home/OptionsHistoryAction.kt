/*
 * Callback with no arguments that calls the tab holder's openHistory.
 */
package com.elvalia.videodownloaderlib.ui.home

class OptionsHistoryAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.openHistory()
    }
}
