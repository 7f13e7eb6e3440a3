package com.elvalia.videodownloaderlib.ui.home

import android.view.View
import com.elvalia.videodownloaderlib.data.contract.AbstractDrawerListener

// Runs the given action once the drawer has closed, then detaches itself.
class DrawerCloseListener(
    private val onClosed: () -> Unit,
    private val fragment: TabHolderFragment
) : AbstractDrawerListener() {
    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        onClosed.invoke()
        // Detached after the action runs, so one close triggers it once and later closes don't
        // rerun it.
        fragment.binding.drawerLayout.removeDrawerListener(this)
    }
}
