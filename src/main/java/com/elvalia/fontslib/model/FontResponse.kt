package com.elvalia.fontslib.model

//Base font list
data class FontResponse(
    val fonts: List<FontItem> = mutableListOf(),
    val markets: List<MarketItem> = mutableListOf()
)
