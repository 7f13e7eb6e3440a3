/*
 * Turns the per-network flags of a SocialVisibility into Android view visibility constants that
 * layouts can bind to directly. Each property is recomputed on every read through one helper, so
 * it follows whatever the wrapped object reports.
 */
package com.elvalia.videodownloaderlib.ui.home

import android.view.View
import com.elvalia.videodownloaderlib.data.social.SocialVisibility

internal data class SocialItemViewState(
    private val socialVisibility: SocialVisibility
) {
    /**
     * A false flag gives GONE rather than INVISIBLE, so a hidden network's entry leaves no gap in
     * the layout.
     */
    private fun toViewVisibility(visibility: Boolean): Int {
        return if (visibility) View.VISIBLE else View.GONE
    }

    val facebookVisibility: Int
        get() = toViewVisibility(socialVisibility.facebook)

    val instagramVisibility: Int
        get() = toViewVisibility(socialVisibility.instagram)

    val vimeoVisibility: Int
        get() = toViewVisibility(socialVisibility.vimeo)

    val dailymotionVisibility: Int
        get() = toViewVisibility(socialVisibility.dailymotion)

    val twitterVisibility: Int
        get() = toViewVisibility(socialVisibility.twitter)

    val whatsappVisibility: Int
        get() = toViewVisibility(socialVisibility.whatsapp)

    val tiktokVisibility: Int
        get() = toViewVisibility(socialVisibility.tiktok)
}
