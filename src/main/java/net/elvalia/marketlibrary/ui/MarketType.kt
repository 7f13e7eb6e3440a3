/*
 * Market kinds that set which tabs are built and the analytics event names.
 */
package net.elvalia.marketlibrary.ui

enum class MarketType {
    FONTS, STICKER
}
