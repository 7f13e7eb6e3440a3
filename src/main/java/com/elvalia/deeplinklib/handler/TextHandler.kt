/*
 * Copies the ten styling parameters of a TEXT deep link, from the text itself through colours and
 * shadow offsets to alignment, into TextDeepLinkData as raw strings.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

internal class TextHandler : DeepLinkHandler {

    override fun accepts(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.TEXT
    }

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Each absent parameter becomes an empty string, so TextDeepLinkData always receives
        // non-null values; nothing is parsed or checked here, so numeric fields stay text, e.g.
        // shadowX=4 arrives as "4" and a missing shadowY as "".
        val text = deepLinkObject.getParameter("text") ?: ""
        val fontId = deepLinkObject.getParameter("fontId") ?: ""
        val colorId = deepLinkObject.getParameter("colorId") ?: ""
        val strokeColorId = deepLinkObject.getParameter("strokeColorId") ?: ""
        val backgroundColorId = deepLinkObject.getParameter("backgroundColorId") ?: ""
        val shadowColorId = deepLinkObject.getParameter("shadowColorId") ?: ""
        val shadow = deepLinkObject.getParameter("shadow") ?: ""
        val shadowX = deepLinkObject.getParameter("shadowX") ?: ""
        val shadowY = deepLinkObject.getParameter("shadowY") ?: ""
        val alignment = deepLinkObject.getParameter("alignment") ?: ""

        // Named arguments keep each value in its own field, which matters because all ten are
        // strings and a swapped position would still compile.
        return DeepLinkResult.TextDeepLinkData(
            text = text,
            fontId = fontId,
            colorId = colorId,
            strokeColorId = strokeColorId,
            backgroundColorId = backgroundColorId,
            shadowColorId = shadowColorId,
            shadow = shadow,
            shadowX = shadowX,
            shadowY = shadowY,
            alignment = alignment
        )
    }

    companion object
}
