/*
 * Turns market actions (download, detail view and reward) into analytics events. Each method picks
 * an event name from the market type and hands it, with the content label, to Analytics.track
 * through a select-content event builder.
 */
package net.elvalia.marketlibrary.ui

import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

object MarketAnalytics {

    fun sendDownloadEvent(marketType: MarketType, content: String?) {
        // This when has no else branch, so adding a MarketType value stops compilation until this
        // method and the two below get event names for it.
        val eventName = when (marketType) {
            MarketType.FONTS -> "market_fonts_download"
            MarketType.STICKER -> "market_stickers_download"
        }

        // A null content is sent as "unknown", so every event carries a content value.
        Analytics.track(
            Event.EventBuilder().selectContent(
                eventName,
                content ?: "unknown"
            )
        )
    }

    fun sendDetailEvent(marketType: MarketType, content: String?) {
        val eventName = when (marketType) {
            MarketType.FONTS -> "market_fonts_detail"
            MarketType.STICKER -> "market_stickers_detail"
        }

        Analytics.track(
            Event.EventBuilder().selectContent(
                eventName,
                content ?: "unknown"
            )
        )
    }

    fun sendRewardedEvent(marketType: MarketType, content: String?) {
        val eventName = when (marketType) {
            MarketType.FONTS -> "market_fonts_rewarded"
            MarketType.STICKER -> "market_stickers_rewarded"
        }

        Analytics.track(
            Event.EventBuilder().selectContent(
                eventName,
                content ?: "unknown"
            )
        )
    }

}
