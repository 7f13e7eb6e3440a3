/*
 * Claims links parsed as DOUBLE_EXPOSURE and wraps their itemId query parameter in
 * DoubleExposureDeepLinkData.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class DoubleExposureHandler : DeepLinkHandler {

    companion object {
        private const val KEY_ITEM_ID = "itemId"
    }

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.DOUBLE_EXPOSURE
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing itemId falls back to an empty string, so the result always receives a non-null
        // id.
        val itemId = deepLinkObject.getParameter(KEY_ITEM_ID) ?: ""
        return DeepLinkResult.DoubleExposureDeepLinkData(itemId)
    }
}
