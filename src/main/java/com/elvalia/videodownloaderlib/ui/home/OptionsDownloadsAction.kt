/*
 * Callback with no arguments that calls the tab holder's openDownloads.
 */
package com.elvalia.videodownloaderlib.ui.home

class OptionsDownloadsAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.openDownloads()
    }
}
