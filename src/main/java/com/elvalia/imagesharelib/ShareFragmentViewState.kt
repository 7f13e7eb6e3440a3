/*
 * Derives view visibility and the pro card image from a ShareFragmentConfig together with AdPolicy
 * checks made against the given context.
 */
package com.elvalia.imagesharelib

import android.content.Context
import android.view.View
import com.elvalia.common.AdPolicy

data class ShareFragmentViewState(
    val shareFragmentConfig: ShareFragmentConfig
) {
    val proCardImageRes: Int
        get() {
            // Falls back to 0 when no proConfig is set.
            return shareFragmentConfig.proConfig?.proCardImageRes ?: 0
        }

    /**
     * VISIBLE only when sharing is allowed, the user is not ad-free and a proConfig exists; any
     * failed check gives GONE.
     */
    fun getShareVisibility(context: Context): Int {
        return when {
            !AdPolicy.isShareAllowed(context) -> View.GONE
            AdPolicy.isAdFree(context) -> View.GONE
            else -> when (shareFragmentConfig.proConfig) {
                null -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    /**
     * Ad-free users never see it; otherwise showNativeAd decides.
     */
    fun getProVisibility(context: Context): Int {
        return when {
            AdPolicy.isAdFree(context) -> View.GONE
            else -> if (shareFragmentConfig.showNativeAd)
                View.VISIBLE
            else
                View.GONE
        }
    }
}
