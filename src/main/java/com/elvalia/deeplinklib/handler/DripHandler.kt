/*
 * Claims links parsed as DRIP and builds DripDeepLinkData from four query parameters: a tab that
 * selects the drip type, plus three optional ids.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType

internal class DripHandler : DeepLinkHandler {

    companion object {
        private const val KEY_TAB = "tab"
        private const val KEY_DRIP_ID = "dripId"
        private const val KEY_BACKGROUND_ID = "backgroundId"
        private const val KEY_COLOR_ID = "colorId"
    }

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.DRIP
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The tab value is matched exactly against each DeepLinkDripType.dripTypeName. A missing
        // tab and a tab that matches no constant both yield OVERLAY; for example, tab=unknown
        // gives OVERLAY.
        val dripType = deepLinkObject.getParameter(KEY_TAB)?.let { tabName ->
            DeepLinkDripType.values().firstOrNull { it.dripTypeName == tabName }
        } ?: DeepLinkDripType.OVERLAY

        // Unlike the tab, these ids stay null when absent.
        val dripId = deepLinkObject.getParameter(KEY_DRIP_ID)
        val backgroundId = deepLinkObject.getParameter(KEY_BACKGROUND_ID)
        val colorId = deepLinkObject.getParameter(KEY_COLOR_ID)

        return DeepLinkResult.DripDeepLinkData(
            dripType,
            dripId,
            backgroundId,
            colorId
        )
    }
}
