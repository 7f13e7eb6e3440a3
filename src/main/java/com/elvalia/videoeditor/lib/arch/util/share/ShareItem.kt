/*
 * Lists the share targets, each with a package name, and platformName lowercases the constant
 * name, so FACEBOOK_MESSENGER gives "facebook_messenger".
 */
package com.elvalia.videoeditor.lib.arch.util.share

enum class ShareItem(val packageName: String) {
    FACEBOOK("com.facebook.katana"),
    FACEBOOK_MESSENGER("com.facebook.orca"),
    EMAIL(""),
    GENERAL(""),
    INSTAGRAM("com.instagram.android"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp"),
    YOUTUBE("com.google.android.youtube"),
    TIKTOK("com.zhiliaoapp.musically");

    /** The platform's name as analytics report it, e.g. "whatsapp". */
    val platformName: String
        get() = name.lowercase()
}
