/*
 * Callback with no arguments that calls the tab holder's openBookmarks.
 */
package com.elvalia.videodownloaderlib.ui.home

class OptionsBookmarksAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.openBookmarks()
    }
}
