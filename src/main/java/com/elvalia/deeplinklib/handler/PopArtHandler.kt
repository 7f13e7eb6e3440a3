/*
 * Recognises POP_ART deep links and turns them into PopArtDeepLinkData carrying the link's
 * filterId parameter.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class PopArtHandler : DeepLinkHandler {

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.POP_ART
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing filterId becomes an empty string, so the result is still built when the link
        // names no filter.
        val filterId = deepLinkObject.getParameter("filterId") ?: ""
        return DeepLinkResult.PopArtDeepLinkData(filterId)
    }

    companion object
}
