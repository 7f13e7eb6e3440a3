package com.elvalia.videodownloaderlib.data.progress

/**
 * Enum component which holds the action types.
 */
enum class ProgressActionType {
    /**
     * Kinds of action that can be applied to a progress item.
     */
    RESTART, CANCEL, DELETE, LONG_CLICK, SINGLE_CLICK
}
