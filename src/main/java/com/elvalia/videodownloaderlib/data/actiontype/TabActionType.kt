/*
 * Distinguishes the two tab actions: closing a tab or opening one.
 */
package com.elvalia.videodownloaderlib.data.actiontype

enum class TabActionType {
    CLOSE, OPEN
}
