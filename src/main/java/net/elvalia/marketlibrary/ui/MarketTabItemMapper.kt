/*
 * Turns market types into tab items in the order given. It looks each type up in a fixed table
 * that holds one shared instance per type.
 */
package net.elvalia.marketlibrary.ui

import net.elvalia.marketlibrary.R

class MarketTabItemMapper {

    private val tabItemsByType: HashMap<MarketType, MarketTabItem> = hashMapOf(
        MarketType.FONTS to MarketTabItem.FontMarketTabItem(
            R.string.text_lib_menu_font
        ),
        MarketType.STICKER to MarketTabItem.StickerMarketTabItem(
            R.string.save_image_lib_footer_sticker
        )
    )

    fun mapToTabItems(marketTypeList: List<MarketType>): List<MarketTabItem> {
        val marketTabItems: MutableList<MarketTabItem> = ArrayList()

        // Types missing from the table are skipped, a repeated type adds the same instance twice,
        // and empty input gives an empty list.
        marketTypeList.forEach { marketType ->
            tabItemsByType[marketType]?.apply {
                marketTabItems.add(this)
            }
        }

        return marketTabItems
    }

}
