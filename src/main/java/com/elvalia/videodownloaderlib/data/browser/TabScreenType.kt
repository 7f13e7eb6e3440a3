/*
 * Tells which of two screens a tab shows: browser or home page.
 */
package com.elvalia.videodownloaderlib.data.browser

enum class TabScreenType {
    BROWSER,
    HOME_PAGE
}
