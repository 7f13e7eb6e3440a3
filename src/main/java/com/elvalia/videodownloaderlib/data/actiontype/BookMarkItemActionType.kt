/*
 * Enumerates the actions that can be applied to a bookmark item.
 */
package com.elvalia.videodownloaderlib.data.actiontype

enum class BookMarkItemActionType {
    SHOW, OPEN_ACTION_DIALOG, OPEN_NEW_TAB, OPEN_BACKGROUND_TAB, SHARE, COPY, REMOVE, EDIT
}
