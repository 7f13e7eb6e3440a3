/*
 * Lists the three actions offered for a video in the private folder.
 */
package com.elvalia.videodownloaderlib.data.actiontype

enum class PrivateVideoItemActionType {
    MOVE_TO_GALLERY, GO_TO_WEBSITE, DELETE
}
