/*
 * Carries the full sticker row list and the one changed row, -1 meaning none.
 */
package net.elvalia.marketlibrary.ui.list.sticker

data class StickerMarketItemChangedEvent(
    val changedPosition: Int = -1,
    val itemViewStateList: List<StickerMarketItemViewState> = mutableListOf()
)
