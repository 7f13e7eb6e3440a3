/*
 * Claims links parsed as FILTER and builds FilterDeepLinkData from the tab parameter, which picks
 * the filter type, and from three id parameters.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType

internal class FilterHandler : DeepLinkHandler {
    companion object {
        private const val KEY_TAB = "tab"
        private const val KEY_FILTER_ID = "filterId"
        private const val KEY_GLITCH_ID = "glitchId"
        private const val KEY_OVERLAY_ID = "overlayId"
    }

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.FILTER
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The tab value is compared exactly with each DeepLinkFilterType.filterTypeName. An absent
        // tab or an unmatched one both default to FILTER; for example, tab=other yields FILTER.
        val filterType = deepLinkObject.getParameter(KEY_TAB)?.let { tabName ->
            DeepLinkFilterType.values().find { it.filterTypeName == tabName }
        } ?: DeepLinkFilterType.FILTER

        // Each missing id becomes an empty string, so the result never holds null ids, unlike
        // DripHandler, which passes nulls through.
        val filterId = deepLinkObject.getParameter(KEY_FILTER_ID) ?: ""
        val glitchId = deepLinkObject.getParameter(KEY_GLITCH_ID) ?: ""
        val overlayId = deepLinkObject.getParameter(KEY_OVERLAY_ID) ?: ""

        return DeepLinkResult.FilterDeepLinkData(
            filterType,
            filterId,
            glitchId,
            overlayId
        )
    }
}
