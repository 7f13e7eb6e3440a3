/*
 * Claims links parsed as MAGIC and wraps their styleId query parameter in MagicDeepLinkData.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class MagicHandler : DeepLinkHandler {

    companion object {
        private const val KEY_STYLE_ID = "styleId"
    }

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.MAGIC
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // styleId stays null when absent, unlike the handlers that default ids to an empty string.
        val styleId = deepLinkObject.getParameter(KEY_STYLE_ID)
        return DeepLinkResult.MagicDeepLinkData(styleId)
    }
}
