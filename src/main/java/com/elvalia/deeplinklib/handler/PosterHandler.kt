/*
 * Recognises POSTER deep links and turns them into PosterDeepLinkData carrying the link's itemId
 * parameter.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class PosterHandler : DeepLinkHandler {

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.POSTER
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing itemId becomes an empty string, so a PosterDeepLinkData is returned even when
        // the link names no item.
        val itemId = deepLinkObject.getParameter("itemId") ?: ""
        return DeepLinkResult.PosterDeepLinkData(itemId)
    }

    companion object
}
