/*
 * Maps deep link objects whose type is STICKER to the fixed StickerDeepLinkData result; handle
 * reads no parameters, so every sticker link gives the same result.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class StickerHandler : DeepLinkHandler {

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.STICKER
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.StickerDeepLinkData
    }
}
