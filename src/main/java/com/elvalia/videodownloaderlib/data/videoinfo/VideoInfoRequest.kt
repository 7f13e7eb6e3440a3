/*
 * Bundles a social platform type with the URLs for one video lookup; iconUrl defaults to empty.
 */
package com.elvalia.videodownloaderlib.data.videoinfo

import com.elvalia.videodownloaderlib.data.app.SocialMediaType

data class VideoInfoRequest(
    val socialMediaType: SocialMediaType,
    val url: String,
    val baseURL: String,
    val iconUrl: String = ""
)
