/*
 * Adds a new tab through the tab holder's view model, built from the internet icon, encoded from
 * its drawable resource, and the home page title string.
 */
package com.elvalia.videodownloaderlib.ui.home

import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.util.extensions.encodeDrawableResource

class OptionsAddHomeTabAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.addTab(
            TabItem(
                fragment.requireContext().encodeDrawableResource(
                    R.drawable.ic_internet
                ),
                fragment.getString(R.string.home_page),
                true
            )
        )
    }
}
