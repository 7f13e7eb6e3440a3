package com.elvalia.stickerlibdata.data.db.collection

import com.elvalia.stickerlibdata.data.Sticker

/**
 * Every field has a default, so Kotlin generates a no-argument constructor that Gson can use when
 * rebuilding stickers from JSON.
 */
data class LocalSticker(

    var stickerUrl: String = "",
    var filePath: String? = ""

) : Sticker()
