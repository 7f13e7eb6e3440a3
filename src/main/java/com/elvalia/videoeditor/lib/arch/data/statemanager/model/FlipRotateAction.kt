package com.elvalia.videoeditor.lib.arch.data.statemanager.model

/**
 *[FLIP] action comes from flip operation
 *[ROTATE] action comes from rotation operation
 */
enum class FlipRotateAction {
    /**
     * Declaration order sets the ordinals: FLIP is 0, ROTATE is 1.
     */
    FLIP,ROTATE
}
