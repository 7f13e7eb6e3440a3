package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class MirrorHandler : DeepLinkHandler {

    companion object {
        private const val KEY_MIRROR_ID = "mirrorId"
    }

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.MIRROR
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Leading or trailing whitespace is trimmed; a missing, blank or non-numeric id ends up
        // null.
        val rawId = deepLinkObject.getParameter(KEY_MIRROR_ID) ?: ""
        return DeepLinkResult.MirrorDeepLinkData(rawId.trim().toIntOrNull())
    }
}
