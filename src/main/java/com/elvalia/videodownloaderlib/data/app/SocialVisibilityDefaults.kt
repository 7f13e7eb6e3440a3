package com.elvalia.videodownloaderlib.data.app

/**
 * The home page's platform visibility when remote config gives none: every platform shown.
 */
const val SOCIAL_VISIBILITY_JSON =
    "{\"whatsapp\":true,\"twitter\":true,\"vimeo\":true,\"tiktok\":true,\"facebook\":true,\"instagram\":true,\"dailymotion\":true}"
