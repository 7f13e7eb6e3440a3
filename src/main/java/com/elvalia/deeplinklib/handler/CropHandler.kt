/*
 * Claims only links parsed as DeepLinkType.CROP and maps them to the fixed CropDeepLinkData
 * result. It reads no query parameters.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class CropHandler : DeepLinkHandler {

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.CROP
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.CropDeepLinkData
    }
}
