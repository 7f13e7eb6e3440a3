/*
 * Claims only links parsed as DeepLinkType.COLLAGE and maps them to the fixed CollageDeepLinkData
 * result. It reads no query parameters.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class CollageHandler : DeepLinkHandler {

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.COLLAGE
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.CollageDeepLinkData
    }
}
