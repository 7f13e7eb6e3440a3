/*
 * Joins the local and remote font lists into one FontResponse: remote entries come first in remote
 * order, a font present in both keeps its local fontUri, and local-only fonts are appended after.
 * Markets come only from the remote response.
 */
package com.elvalia.fontslib.data

import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.japperlib.merge.Combiner
import com.elvalia.japperlib.data.Status

class FontsDataMerger : Combiner<FontResponse, FontResponse> {

    override fun combine(
        localResponse: FontResponse?,
        remoteResponse: FontResponse?,
        status: Status
    ): FontResponse {
        // Keyed by fontId, so a duplicate local id keeps the last item, and the map keeps
        // insertion order for the final append.
        val localFontsMap = mutableMapOf<String, FontItem>()
        localResponse?.fonts?.forEach {
            localFontsMap[it.fontId] = it
        }

        val fonts = mutableListOf<FontItem>()
        remoteResponse?.fonts?.forEach { remoteFontItem ->
            // Remote data wins, but a font bundled locally keeps its local file.
            if (localFontsMap.containsKey(remoteFontItem.fontId)) {
                val localFont = localFontsMap[remoteFontItem.fontId]!!
                val fontItem = FontItem(
                    fontId = remoteFontItem.fontId,
                    fontName = remoteFontItem.fontName,
                    availableType = remoteFontItem.availableType,
                    fontUri = localFont.fontUri,
                    displayListType = remoteFontItem.displayListType,
                    isDownloaded = false
                )
                fonts.add(fontItem)
                // Removing the match leaves only local-only fonts, so local A,B and remote B,C
                // give B, C, A.
                localFontsMap.remove(remoteFontItem.fontId)
            } else {
                fonts.add(remoteFontItem)
            }
        }

        localFontsMap.forEach {
            fonts.add(it.value)
        }

        return FontResponse(fonts, remoteResponse?.markets ?: mutableListOf())
    }
}
