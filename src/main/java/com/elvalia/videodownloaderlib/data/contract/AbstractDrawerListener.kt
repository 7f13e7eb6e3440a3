/*
 * Implements each DrawerLayout.DrawerListener callback as a no-op, so subclasses override only the
 * drawer events they need.
 */
package com.elvalia.videodownloaderlib.data.contract

import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

abstract class AbstractDrawerListener : DrawerLayout.DrawerListener {

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerOpened(drawerView: View) {}
}
