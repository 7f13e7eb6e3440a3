/*
 * Claims only links parsed as DeepLinkType.CONTRAST and maps them to the fixed
 * ContrastDeepLinkData result. Any query parameters are ignored.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class ContrastHandler : DeepLinkHandler {

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.CONTRAST
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.ContrastDeepLinkData
    }
}
