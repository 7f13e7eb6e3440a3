/*
 * Records how the app was closed, with UNKNOWN for an undetermined cause.
 */
package com.elvalia.videodownloaderlib.data.app

enum class AppCloseType {
    UNKNOWN, NORMAL_EXIT, TAB_CLOSE
}
