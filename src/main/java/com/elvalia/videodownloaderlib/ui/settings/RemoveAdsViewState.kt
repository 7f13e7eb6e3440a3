/*
 * Wraps a pro flag: visibility is GONE when isAppPro is true and VISIBLE otherwise.
 */
package com.elvalia.videodownloaderlib.ui.settings

import android.view.View

data class RemoveAdsViewState(val isAppPro: Boolean) {

    val visibility: Int
        get() {
            return if (isAppPro) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
}
