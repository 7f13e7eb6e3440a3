package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult

/**
 * resolve calls handle only on the handler whose accepts returned true for that same object.
 */
interface DeepLinkHandler {
    /**
     * Returns true if this handler can process the given deep link.
     */
    fun accepts(deepLinkObject: DeepLinkObject): Boolean

    /**
     * Converts the [DeepLinkObject] into a typed [DeepLinkResult].
     */
    fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult
}
