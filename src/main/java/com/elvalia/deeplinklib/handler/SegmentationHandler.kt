/*
 * Reads the parameters of a SEGMENTATION deep link into SegmentationDeepLinkData, choosing a tab
 * from DeepLinkSegmentationType and leaving the other fields null when their parameters are
 * absent.
 */
package com.elvalia.deeplinklib.handler

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

internal class SegmentationHandler : DeepLinkHandler {

    /**
     * This handler accepts only, if the relevant object has segmentation type of deep link.
     */
    override fun accepts(deepLinkObject: DeepLinkObject): Boolean =
        deepLinkObject.deepLinkType == DeepLinkType.SEGMENTATION

    override fun handle(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val type = deepLinkObject.getParameter("tab")
        // Picks the first enum value whose segmentationTypeName equals the tab parameter; a
        // missing tab, or one matching no name, falls back to SPIRAL.
        val segmentationType = DeepLinkSegmentationType
            .values()
            .firstOrNull { type != null && it.segmentationTypeName == type }
            ?: DeepLinkSegmentationType.SPIRAL
        val spiralId = deepLinkObject.getParameter("spiralId")
        val backgroundId = deepLinkObject.getParameter("backgroundId")
        // String.toBoolean gives true only for "true" in any case and false for other text, so
        // these are null only when the parameter is absent or getParameter throws.
        val hasBlur: Boolean? = runCatching {
            deepLinkObject.getParameter("hasBlur")?.toBoolean()
        }.getOrNull()
        val hasMotion: Boolean? = runCatching {
            deepLinkObject.getParameter("hasMotion")?.toBoolean()
        }.getOrNull()

        return DeepLinkResult.SegmentationDeepLinkData(
            tab = segmentationType,
            spiralId = spiralId,
            backgroundId = backgroundId,
            hasMotion = hasMotion,
            hasBlur = hasBlur
        )
    }

    companion object
}
