package com.elvalia.imagefilterlib

import android.content.Context
import android.view.View
import com.elvalia.common.AdPolicy

/**
 * When the selected item is premium, the premium button and lock icon are visible and the ads button is hidden.
 * Otherwise just the ads button is visible.
 */
data class ToolbarViewState(
    val isSelectedItemPremium: Boolean
) {

    fun getPremiumVisibility(context: Context): Int {
        return if (isPremiumUnlocked(context)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * This is always the opposite of the premium and lock visibility.
     */
    fun getAdVisibility(context: Context): Int {
        return if (isPremiumUnlocked(context)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun getLockIconVisibility(context: Context): Int {
        return if (isPremiumUnlocked(context)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * When ads are removed this returns false whatever the selected item is. That hides the
     * premium button and lock icon and shows the ad button.
     */
    private fun isPremiumUnlocked(context: Context): Boolean {

        if (AdPolicy.isAdFree(context)) {
            return false
        }

        return isSelectedItemPremium
    }
}
