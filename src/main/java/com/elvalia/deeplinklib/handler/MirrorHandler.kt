package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class MirrorHandler : DeepLinkHandler {

    companion object {
        private const val KEY_MIRROR_ID = "mirrorId"
    }

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.MIRROR
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing id becomes empty, and leading or trailing whitespace is trimmed, so an
        // all-blank id also ends up empty.
        val rawId = deepLinkObject.getParameter(KEY_MIRROR_ID) ?: ""
        return DeepLinkResult.MirrorDeepLinkData(rawId.trim())
    }
}
