/*
 * Distinguishes the two user action kinds, MORE and WATCH_VIDEO.
 */
package com.elvalia.videodownloaderlib.data.actiontype

enum class UserActionType {
    MORE, WATCH_VIDEO
}
