/*
 * Builds market items from a font response and the saved font ids: each font gets its downloaded
 * flag, set in place on the shared FontItem, and each market gets its fonts resolved by id.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.Status
import io.reactivex.functions.BiFunction

class FontMarketMerger : BiFunction<Resource<FontResponse>, List<String>, Resource<List<MarketItem>>> {
    override fun apply(t1: Resource<FontResponse>, t2: List<String>): Resource<List<MarketItem>> {
        // Missing data becomes an empty response, so the result is an empty market list carrying
        // the same status.
        val fontResponse = t1.data ?: FontResponse(mutableListOf(), mutableListOf())
        val fontsMap = mutableMapOf<String, FontItem>()
        fontResponse.fonts.forEach { fontItem ->
            fontItem.isDownloaded = t2.contains(fontItem.fontId)
            fontsMap[fontItem.fontId] = fontItem
        }

        fontResponse.markets.forEach { marketItem ->
            val fontItems = mutableListOf<FontItem>()
            marketItem.marketGroupItemIds.forEach { marketItemId ->
                val fontItem = fontsMap[marketItemId]
                // Ids with no matching font are skipped, so market ids X,Y with only Y known yield
                // one font.
                fontItem ?: return@forEach
                fontItems.add(fontItem)
            }
            marketItem.fontItemList = fontItems
        }

        return when (t1.status) {
            Status.SUCCESS -> Resource.Factory.success(fontResponse.markets)
            Status.ERROR -> Resource.Factory.error(fontResponse.markets, t1.error!!)
            Status.LOADING -> Resource.Factory.loading(fontResponse.markets)
        }
    }
}
