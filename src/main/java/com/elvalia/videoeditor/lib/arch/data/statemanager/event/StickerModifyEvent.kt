/*
 * Sealed set of sticker change events: most cases wrap one StickerModel, TimelineChanged carries a
 * duration with a full sticker list, and RemoveAll carries nothing.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager.event

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel

sealed class StickerModifyEvent {
    class StickerAdded(val stickerModel: StickerModel) : StickerModifyEvent()
    class StickerRemoved(val stickerModel: StickerModel) : StickerModifyEvent()
    class StickerRangeChanged(val stickerModel: StickerModel) : StickerModifyEvent()
    class StickerSelect(val stickerModel: StickerModel) : StickerModifyEvent()
    class TimelineChanged(val timelineDuration: Long, val stickerList: List<StickerModel>) :
        StickerModifyEvent()

    /**
     * A plain class rather than an object, so each RemoveAll instance is a distinct value with no
     * state.
     */
    class RemoveAll : StickerModifyEvent()
}
