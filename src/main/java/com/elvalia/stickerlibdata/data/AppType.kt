package com.elvalia.stickerlibdata.data

/**
 * The app flavours a sticker category or collection can be offered to; typeName is the tag the
 * sticker JSON lists in availableAppTypes (matched ignoring case).
 */
enum class AppType(val typeName: String) {
    PHOTO("photo"),
    VIDEO("video")
}
