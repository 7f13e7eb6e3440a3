/*
 * Wraps the font list resource; getFonts returns its items, or an empty list when the data is
 * null.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import com.elvalia.japperlib.data.Resource

data class FontsMarketFragmentViewState(val fontMarketListResource: Resource<List<FontsMarketItemViewState>>) {

    fun getFonts() = fontMarketListResource.data ?: arrayListOf()
}
