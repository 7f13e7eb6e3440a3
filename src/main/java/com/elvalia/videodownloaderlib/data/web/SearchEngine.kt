package com.elvalia.videodownloaderlib.data.web

/**
 * All Search engines that we support
 * @property CUSTOM_URL custom url
 * @property GOOGLE search query from Google
 * @property ASK search query from Ask
 * @property BING search query from Bing
 * @property YAHOO search query from Yahoo
 * @property START_PAGE search query from Startpage
 * @property DUCK_DUCK_GO_PRIVACY search query from DuckDuckGo
 * @property DUCK_DUCK_GO_LITE_PRIVACY search query from DuckDuckGo Lite
 */
@Suppress("Unused")
enum class SearchEngine {
    /**
     * Ordinals follow declaration order, so inserting or reordering entries changes them.
     */
    CUSTOM_URL,
    GOOGLE,
    ASK,
    BING,
    YAHOO,
    START_PAGE,
    START_PAGE_MOBILE,
    DUCK_DUCK_GO_PRIVACY,
    DUCK_DUCK_GO_LITE_PRIVACY,
    BAIDU_CHINESE,
    YANDEX_RUSSIAN
}
