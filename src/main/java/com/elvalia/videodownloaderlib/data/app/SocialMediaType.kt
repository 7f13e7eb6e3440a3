/*
 * Parcelable set of six social media platforms, so a value can travel in bundles.
 */
package com.elvalia.videodownloaderlib.data.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class SocialMediaType : Parcelable {
    FACEBOOK, INSTAGRAM, VIMEO, DAILY_MOTION, TWITTER, TIKTOK;
}
