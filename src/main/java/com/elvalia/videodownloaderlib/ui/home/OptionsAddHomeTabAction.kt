package com.elvalia.videodownloaderlib.ui.home

import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.util.drawable.encodeDrawableResource

class OptionsAddHomeTabAction(
    private val fragment: TabHolderFragment
) : () -> Unit {
    /**
     * Builds the same tab as the drawer's add action, with the internet icon and home-page title;
     * requireContext throws if the fragment is detached.
     */
    override fun invoke() {
        fragment.viewModel.addTab(
            TabItem(
                encodeDrawableResource(
                    fragment.requireContext(),
                    R.drawable.ic_internet
                ),
                fragment.getString(R.string.home_page),
                true
            )
        )
    }
}
