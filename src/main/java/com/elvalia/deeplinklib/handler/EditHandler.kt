/*
 * Claims only links parsed as DeepLinkType.EDIT and maps them to the fixed EditDeepLinkData
 * result. It reads no query parameters.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class EditHandler : DeepLinkHandler {

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.EDIT
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.EditDeepLinkData
    }
}
