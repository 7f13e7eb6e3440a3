/*
 * A Sticker subtype that also carries a mutable stickerUrl string.
 */
package com.elvalia.stickerlibdata.data.remote.model

import com.elvalia.stickerlibdata.data.Sticker

data class RemoteSticker(
    var stickerUrl: String,
) : Sticker()
