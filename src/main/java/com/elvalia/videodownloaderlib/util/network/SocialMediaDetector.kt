/*
 * Classifies URLs by substring or regex to pick a social media site, or to spot Dailymotion
 * metadata and Vimeo config addresses.
 */
package com.elvalia.videodownloaderlib.util.network

import com.elvalia.videodownloaderlib.data.app.SocialMediaType
import com.elvalia.videodownloaderlib.data.app.SocialMediaType.*

object SocialMediaDetector {

    fun detectSocialMediaType(url: String): SocialMediaType {
        // The checks run in order and the first match wins. Any URL that matches none of them is
        // reported as FACEBOOK.
        return when {
            url.contains("twitter") -> TWITTER
            url.contains("instagram") -> INSTAGRAM
            url.contains("dailymotion") -> DAILY_MOTION
            url.contains("vimeo") -> VIMEO
            url.contains("tiktok") -> TIKTOK
            else -> FACEBOOK
        }
    }

    fun isDailymotionUrl(url: String?): Boolean {
        return if (url != null) {
            url.contains("https://www.dailymotion.com/player/metadata/video/")
        } else {
            false
        }
    }

    fun isVimeoConfigUrl(url: String?): Boolean {
        return if (url != null) {
            return "https://player.vimeo.com/video/[0-9]+/config+.*".toRegex().matches(url)
        } else {
            false
        }
    }
}
