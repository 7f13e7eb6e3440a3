/*
 * Shows the pro view only when AdPolicy says the app is not ad-free for this context.
 */
package net.elvalia.marketlibrary.ui

import android.content.Context
import android.view.View
import com.elvalia.common.AdPolicy

data class MarketProViewState(
    val empty: Boolean = false
) {

    fun getVisibility(context: Context): Int {
        return if (AdPolicy.isAdFree(context)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
