package com.elvalia.imagesharelib.share

/**
 * The share targets of the share screen; packageName is the app a target sends to, empty for the
 * system chooser and for saving.
 */
enum class ShareItem(val packageName: String) {
    FACEBOOK("com.facebook.katana"),
    GENERAL(""),
    INSTAGRAM("com.instagram.android"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp"),
    TELEGRAM("org.telegram.messenger"),
    SAVE("")
}
