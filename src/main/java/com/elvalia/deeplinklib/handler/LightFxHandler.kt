/*
 * Claims links parsed as LIGHT_FX and wraps their filterId query parameter in LightFxDeepLinkData.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class LightFxHandler : DeepLinkHandler {

    companion object {
        private const val KEY_FILTER_ID = "filterId"
    }

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.LIGHT_FX
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // filterId stays null when absent, unlike the handlers that default ids to an empty
        // string.
        val filterId = deepLinkObject.getParameter(KEY_FILTER_ID)
        return DeepLinkResult.LightFxDeepLinkData(filterId)
    }
}
