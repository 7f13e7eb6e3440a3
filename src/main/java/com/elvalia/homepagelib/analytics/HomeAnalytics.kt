/*
 * Reports home-screen actions to the analytics library. Each method builds a select-content event
 * from a fixed event name and one content value, then tracks it at once. The methods share no
 * state and can be called in any order.
 */
package com.elvalia.homepagelib.analytics

import com.elvalia.deeplinklib.model.DeepLinkResult
import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

object HomeAnalytics {

    // Sends eventName = home_button_clicked with the clicked button's name as contentName
    fun trackButtonClick(buttonName: String) {
        val event = Event.EventBuilder()
            .selectContent("home_button_clicked", buttonName)
        Analytics.track(event)
    }

    /**
     * Takes no arguments and always sends select_menu with the fixed value story.
     */
    fun trackMenuSelect() {
        val event = Event.EventBuilder()
            .selectContent("select_menu", "story")
        Analytics.track(event)
    }

    /**
     * Turns a deep-link result into a short content label. The first matching branch wins, so a
     * segmentation result with a non-empty backgroundId is reported as background even when
     * hasMotion or hasBlur is true. For example, a segmentation result with a null backgroundId,
     * hasMotion false and hasBlur true gives blur. A null result, or a subtype not listed here,
     * gives unknown.
     */
    fun trackStoryNavigate(result: DeepLinkResult?) {
        val type = when {
            result is DeepLinkResult.SegmentationDeepLinkData && !result.backgroundId.isNullOrEmpty() -> "background"
            // hasMotion and hasBlur are nullable, so == true treats null the same as false.
            result is DeepLinkResult.SegmentationDeepLinkData && result.hasMotion == true -> "motion"
            result is DeepLinkResult.SegmentationDeepLinkData && result.hasBlur == true -> "blur"
            result is DeepLinkResult.SegmentationDeepLinkData -> "spiral"
            result is DeepLinkResult.StickerDeepLinkData -> "sticker"
            result is DeepLinkResult.DripDeepLinkData -> "drip"
            result is DeepLinkResult.ShapeDeepLinkData -> "shape"
            result is DeepLinkResult.CollageDeepLinkData -> "collage"
            result is DeepLinkResult.EditDeepLinkData -> "edit"
            result is DeepLinkResult.MirrorDeepLinkData -> "mirror"
            result is DeepLinkResult.PortraitDeepLinkData -> "portrait"
            result is DeepLinkResult.FilterDeepLinkData -> "filter"
            result is DeepLinkResult.SketchDeepLinkData -> "sketch"
            result is DeepLinkResult.MagicDeepLinkData -> "magic"
            result is DeepLinkResult.LightFxDeepLinkData -> "light_fx"
            result is DeepLinkResult.TextDeepLinkData -> "text"
            result is DeepLinkResult.DoubleExposureDeepLinkData -> "2x"
            result is DeepLinkResult.PopArtDeepLinkData -> "popart"
            result is DeepLinkResult.DuotoneDeepLinkData -> "duotone"
            result is DeepLinkResult.PosterDeepLinkData -> "poster"
            else -> "unknown"
        }
        val event = Event.EventBuilder()
            .selectContent("story_navigate", type)
        Analytics.track(event)
    }

    /**
     * Sends home_promo_app with the app name exactly as the caller passes it.
     */
    fun trackPromoClick(promotedAppName: String) {
        val event = Event.EventBuilder()
            .selectContent("home_promo_app", promotedAppName)
        Analytics.track(event)
    }
}
