/*
 * Claims links parsed as DUOTONE and wraps their itemId query parameter in DuotoneDeepLinkData.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class DuotoneHandler : DeepLinkHandler {

    companion object {
        private const val KEY_ITEM_ID = "itemId"
    }

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.DUOTONE
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing itemId falls back to an empty string, so the result always receives a non-null
        // id.
        val itemId = deepLinkObject.getParameter(KEY_ITEM_ID) ?: ""
        return DeepLinkResult.DuotoneDeepLinkData(itemId)
    }
}
