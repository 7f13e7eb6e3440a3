/*
 * Shows the sticker keyboard fragment in a container the caller picks. It reuses the fragment
 * already in that container while it is still attached and has a view; otherwise it adds a new one
 * on the back stack. Both paths give the fragment the same sticker container and listeners, so a
 * hide request from the fragment hides it at once and then runs the caller's hide callback. The
 * last container id is kept as shared singleton state, and hideKeyboardIfShown uses it later to
 * find and hide the fragment. That id starts at -1 until a show call gets past its guards.
 */
package net.elvalia.stickerkeyboardlib.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elvalia.sticker.StickerFrameLayout
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardFragment

object StickerKeyboardManager {

    // Id of the last container the keyboard fragment was shown in
    private var containerId = -1

    fun showStickerKeyboard(
        manager: FragmentManager?,
        stickerViewContainer: StickerFrameLayout,
        fragmentContainerId: Int,
        marketContainerId: Int,
        onFragmentHide: () -> Unit,
        onPurchaseSuccessful: () -> Unit
    ) {
        if (manager == null) {
            return
        }

        // -1 is also the starting value of containerId, so it is treated as no container and
        // nothing is shown.
        if (fragmentContainerId == -1) {
            return
        }

        // Stored before the lookup so that later hideKeyboardIfShown calls search this same
        // container.
        containerId = fragmentContainerId

        val prevStickerKeyboardFragment =
            manager.findFragmentById(containerId)

        if (prevStickerKeyboardFragment != null && isFragmentUsable(prevStickerKeyboardFragment)) {
            val stickerKeyboardFragment = prevStickerKeyboardFragment as StickerKeyboardFragment

            stickerKeyboardFragment.setStickerViewContainer(stickerViewContainer)

            stickerKeyboardFragment.setOnHideListener {
                hideFragment(manager, stickerKeyboardFragment)
                onFragmentHide()
            }

            stickerKeyboardFragment.setOnPurchaseSuccessfulListener {
                onPurchaseSuccessful()
            }

            showFragment(manager, prevStickerKeyboardFragment)
        } else {
            val stickerKeyboardFragment = StickerKeyboardFragment.newInstance(marketContainerId)

            stickerKeyboardFragment.setStickerViewContainer(stickerViewContainer)

            stickerKeyboardFragment.setOnHideListener {
                hideFragment(manager, stickerKeyboardFragment)
                onFragmentHide()
            }

            stickerKeyboardFragment.setOnPurchaseSuccessfulListener {
                onPurchaseSuccessful()
            }

            addFragment(manager, containerId, stickerKeyboardFragment)
        }
    }

    fun hideKeyboardIfShown(fragmentManager: FragmentManager): Boolean {

        val fragment = fragmentManager.findFragmentById(containerId)
        // A fragment counts as shown only when it is added, visible and has its user-visible hint
        // set; otherwise the caller gets false and nothing changes.
        if (fragment == null || !fragment.isAdded || !fragment.isVisible || !fragment.userVisibleHint) {
            return false
        }

        hideFragment(fragmentManager, fragment)

        return true
    }

    private fun hideFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager
            .beginTransaction()
            .hide(fragment)
            .commitNowAllowingStateLoss()
    }

    private fun showFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager
            .beginTransaction()
            .show(fragment)
            .commitNowAllowingStateLoss()
    }

    private fun addFragment(
        fragmentManager: FragmentManager,
        containerId: Int,
        fragment: Fragment
    ) {
        // Unlike hide and show, the add is committed asynchronously and put on the back stack, so
        // back navigation can undo it.
        fragmentManager
            .beginTransaction()
            .add(containerId, fragment, "tag_fragment_sticker_keyboard")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun isFragmentUsable(fragment: Fragment): Boolean {
        return (!fragment.isRemoving
            && fragment.activity != null
            && !fragment.isDetached
            && fragment.isAdded
            && fragment.view != null)
    }
}
