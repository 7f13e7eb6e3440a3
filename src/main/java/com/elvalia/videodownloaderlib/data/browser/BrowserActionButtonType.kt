/*
 * Lists the kinds of action a browser button can stand for.
 */
package com.elvalia.videodownloaderlib.data.browser

enum class BrowserActionButtonType {
    RELOAD,
    CLEAR,
    CANCEL
}
