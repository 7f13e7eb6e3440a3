/*
 * Passes the tab holder's context to AppShareHelper.shareApp. requireContext throws if the
 * fragment is detached.
 */
package com.elvalia.videodownloaderlib.ui.home

import com.elvalia.videodownloaderlib.util.app.AppShareHelper

class OptionsShareAppAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        AppShareHelper.shareApp(fragment.requireContext())
    }
}
